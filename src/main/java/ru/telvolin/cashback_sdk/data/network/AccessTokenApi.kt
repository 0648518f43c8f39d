/*
 * Retrofit GET endpoint that exchanges an inner token, passed as the inner_token query parameter,
 * for an access-token response.
 */
package ru.telvolin.cashback_sdk.data.network

import retrofit2.http.GET
import retrofit2.http.Query

import ru.telvolin.cashback_sdk.data.model.user.AccessTokenResponseDO

internal interface AccessTokenApi {

    @GET("/api/v2/tokens/inner-to-access")
    suspend fun fetchAccessToken(
        @Query("inner_token") innerToken: String
    ): AccessTokenResponseDO
}
