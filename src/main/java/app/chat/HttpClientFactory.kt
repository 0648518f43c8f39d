/*
 * Builds the chat's OkHttp client from the service locator, with optional custom TLS, header-level
 * logging and an auth interceptor.
 */
package app.chat

import app.model3.SlaveId
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import security.TlsCertificateProvider

internal object HttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val locator = ChatDefaults.serviceLocator
        val tlsProvider = locator.resolveOrNull(TlsCertificateProvider::class)
        val tokenCache = locator.resolve(IdTokenCache::class)
        val slaveId = locator.resolveOrNull(SlaveId::class)?.slaveId

        val loggingConfig = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
        }

        return OkHttpClient.Builder().apply {
            // Custom TLS is set only when both the provider and the socket factory exist.
            tlsProvider?.socketFactory()?.let { factory ->
                sslSocketFactory(factory, tlsProvider.trustManager())
            }
            // Added first, the logger sees each request before AuthInterceptor changes it.
            addInterceptor(loggingConfig)
            addInterceptor(AuthInterceptor(tokenCache, slaveId))
        }.build()
    }
}
