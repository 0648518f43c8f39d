package ru.telvolin.profile.core.http

import ru.telvolin.profile.core.http.request.HttpRequest

/**
 * Sends one request and returns its response; HttpClientImpl talks to the network and
 * AuthorizedHttpClient adds the access token on top of it.
 */
internal interface HttpClient {
    fun execute(request: HttpRequest): HttpResponse
}
