/*
 * Loads the widget user with the authorized client from a URL fixed once in the companion object,
 * and parses the body with a fresh Gson on each call.
 */
package ru.telvolin.profile.data.api

import ru.telvolin.profile.core.http.AuthorizedHttpClient
import ru.telvolin.profile.core.http.HttpClient
import com.google.gson.Gson
import ru.telvolin.profile.core.http.request.RequestBuilder
import ru.telvolin.profile.data.ApiConfig
import ru.telvolin.profile.data.api.model.widget.WidgetUser

internal class WidgetApiImpl(httpClient: AuthorizedHttpClient) : WidgetApi {

    val httpClient: HttpClient = httpClient

    companion object {

        val baseUrl = "${ApiConfig.baseUrl}/amserver/rest/widget"
    }

    /** The widget user of the current access token; HTTP and network errors are failures. */
    override fun get(): kotlin.Result<WidgetUser?> = runCatching {
        val body = httpClient.execute(RequestBuilder(baseUrl).build()).body
        // Gson returns null for an empty body, so a success may carry null.
        Gson().fromJson(body, WidgetUser::class.java)
    }
}
