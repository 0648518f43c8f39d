/*
 * Declares Retrofit suspend calls for creating, saving and deleting push tokens under a versioned
 * token path, plus a bare probe of the service. Each token call returns an untyped Response, so
 * callers inspect only the status or error body.
 */
package ru.telvolin.push.data.network.api

import androidx.annotation.Keep
import push.api.DeleteTokenRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.telvolin.push.data.network.token.CreateTokenRequest
import ru.telvolin.push.data.network.token.TokenSaveRequest

interface TokensBundleApi {

    /**
     * Keep stops shrinking tools from removing or renaming this method, while the other methods
     * here have no such mark.
     */
    @Keep
    @POST("{version}/token/create")
    suspend fun requestCreateToken(
        @Body request: CreateTokenRequest,
        @Path("version") version: String
    ): Response<Any>

    @POST("{version}/token/save")
    suspend fun requestSaveToken(
        @Body request: TokenSaveRequest,
        @Path("version") version: String = "v1"
    ): Response<Any>

    @POST("{version}/token/delete")
    suspend fun requestDeleteToken(
        @Body request: DeleteTokenRequest,
        @Path("version") version: String = "v1"
    ): Response<Any>

    /**
     * The relative URL "." resolves against the Retrofit base URL, so this call sends a GET to the
     * base address itself.
     */
    @GET(".")
    suspend fun probe(): Response<Any>
}
