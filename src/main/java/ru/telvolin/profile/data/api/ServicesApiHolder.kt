package ru.telvolin.profile.data.api

import ru.telvolin.profile.core.http.AuthorizedHttpClient
import ru.telvolin.profile.core.http.HttpClient
import ru.telvolin.profile.core.http.request.RequestBuilder
import ru.telvolin.profile.data.ApiConfig

internal class ServicesApiHolder(httpClient: AuthorizedHttpClient) {
    /**
     * Callers see the plain HttpClient interface, not the authorized client.
     */
    val httpClient: HttpClient = httpClient

    /** Whether the server still accepts the access token: the userinfo request succeeds. */
    fun isTokenValid(): Boolean =
        runCatching { httpClient.execute(RequestBuilder(ApiConfig.apiBaseUrl + "/amserver/oauth2/userinfo").build()) }.isSuccess
}
