/*
 * Builds the base HTTP client with 10-second connect and read timeouts, the SDK's network checker
 * and its TLS certificate provider.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.http.HttpClientConfig
import ru.telvolin.profile.core.http.HttpClientImpl

internal object HttpClientFactory : () -> HttpClientImpl {
    override fun invoke(): HttpClientImpl {
        // Reading networkMonitor and getLoginProvider() runs their lazy factories first, and both
        // need the context stored by init().
        return HttpClientImpl(
            config = HttpClientConfig(
                connectTimeoutMs = 10_000,
                readTimeoutMs = 10_000
            ),
            networkChecker = ProfileSdk.networkMonitor,
            tlsProvider = ProfileSdk.getLoginProvider()
        )
    }
}
