/*
 * Retrofit GET endpoint that fetches an inner token, sending the access token as the at query
 * parameter; null omits it.
 */
package ru.telvolin.cashback_sdk.data.network

import retrofit2.http.GET
import retrofit2.http.Query

import ru.telvolin.cashback_sdk.data.model.user.InnerTokenDO

internal interface InnerTokenApi {

    @GET("/api/v2/sdk/auth")
    suspend fun fetchInnerToken(
        @Query("at") accessToken: String?
    ): InnerTokenDO
}
