/*
 * Holds an authorized HTTP client, exposed under its general HttpClient type.
 */
package ru.telvolin.profile.data.api

import ru.telvolin.profile.core.http.AuthorizedHttpClient
import ru.telvolin.profile.core.http.HttpClient

internal class AccountApiHolder(httpClient: AuthorizedHttpClient) {
    val httpClient: HttpClient = httpClient
}
