/*
 * Builds the authorized HTTP client from the SDK's access token source and its shared base HTTP
 * client.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.http.AuthorizedHttpClient

/**
 * Фабрика для создания AuthorizedHttpClient
 */
internal object AuthHttpClientFactory : () -> AuthorizedHttpClient {
    override fun invoke(): AuthorizedHttpClient {
        // This throws IllegalStateException while no access token source is set, so building fails
        // before init().
        return AuthorizedHttpClient(
            accessTokenSource = ProfileSdk.getAccessTokenSource(),
            httpClient = ProfileSdk.httpClient
        )
    }

}
