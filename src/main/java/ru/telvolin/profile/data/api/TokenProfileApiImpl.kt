/*
 * Fetches premium data for a phone number and package id: the request carries a fixed X-Token
 * header and both values as query parameters, and Gson parses the response body into
 * PremiumResponse. Any exception, from the network or parsing, becomes a failed kotlin.Result
 * instead of propagating.
 */
package ru.telvolin.profile.data.api

import ru.telvolin.profile.core.http.HttpClient
import ru.telvolin.profile.core.http.HttpClientImpl
import com.google.gson.Gson
import ru.telvolin.profile.core.http.request.RequestBuilder
import ru.telvolin.profile.data.ApiConfig
import ru.telvolin.profile.data.api.model.premium.PremiumResponse

internal class TokenProfileApiImpl(httpClient: HttpClientImpl) : PremiumApi {

    val httpClient: HttpClient = httpClient

    private val xToken = "YOUR_X_TOKEN"

    /** Asks the premium service with the SDK's X-Token; the answer is not authorized by the user. */
    override fun getPremium(phone: String, packageId: String): kotlin.Result<PremiumResponse> = runCatching {
        val builder = RequestBuilder(ApiConfig.apiBaseUrl + "/amserver/rest/premium")
        builder.header("X-Token", xToken)
        builder.queryParams["phone"] = phone
        builder.queryParams["packageId"] = packageId
        Gson().fromJson(httpClient.execute(builder.build()).body, PremiumResponse::class.java)
    }
}
