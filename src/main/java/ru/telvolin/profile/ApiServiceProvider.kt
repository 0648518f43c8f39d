/*
 * Wraps ProfileSdk's plain httpClient in a new TokenProfileApiImpl on every call, unlike
 * HttpProfileApiProvider, which uses authHttpClient.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.http.HttpClientImpl
import ru.telvolin.profile.data.api.TokenProfileApiImpl

internal object ApiServiceProvider : () -> TokenProfileApiImpl {
    override fun invoke(): TokenProfileApiImpl {
        val client: HttpClientImpl = ProfileSdk.httpClient
        return TokenProfileApiImpl(client)
    }
}
