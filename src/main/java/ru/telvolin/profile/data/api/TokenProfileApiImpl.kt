package ru.telvolin.profile.data.api

import ru.telvolin.profile.core.http.HttpClient
import ru.telvolin.profile.core.http.HttpClientImpl

internal class TokenProfileApiImpl(httpClient: HttpClientImpl) : PremiumApi {

    /**
     * Exposed through the HttpClient interface rather than the concrete implementation.
     */
    val httpClient: HttpClient = httpClient

    private val xToken = "YOUR_X_TOKEN"
}
