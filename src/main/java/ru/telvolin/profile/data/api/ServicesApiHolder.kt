package ru.telvolin.profile.data.api

import ru.telvolin.profile.core.http.AuthorizedHttpClient
import ru.telvolin.profile.core.http.HttpClient

internal class ServicesApiHolder(httpClient: AuthorizedHttpClient) {
    /**
     * Callers see the plain HttpClient interface, not the authorized client.
     */
    val httpClient: HttpClient = httpClient
}
