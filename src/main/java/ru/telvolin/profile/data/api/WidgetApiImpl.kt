package ru.telvolin.profile.data.api

import ru.telvolin.profile.core.http.AuthorizedHttpClient
import ru.telvolin.profile.core.http.HttpClient
import ru.telvolin.profile.data.ApiConfig

internal class WidgetApiImpl(httpClient: AuthorizedHttpClient) : WidgetApi {

    val httpClient: HttpClient = httpClient

    companion object {

        /**
         * Evaluated once at class load; later ApiConfig.baseUrl changes are not picked up.
         */
        val baseUrl = "${ApiConfig.baseUrl}/amserver/rest/widget"
    }
}
