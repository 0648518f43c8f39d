/*
 * Builds the HTTP client for the transport. The container holds a trust manager only if the host
 * passed one to register. When one is present, TLS sockets come from an SSLContext that trusts
 * just that manager.
 */
package app.di3

import okhttp3.OkHttpClient
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class OkHttpClientFactory : DependencyFactory<OkHttpClient>() {

    private val protocol = "TLS"

    override fun create(di: DependencyContainer): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // A custom trust manager is optional; without one the client keeps its defaults
        val trustManager = runCatching { di[X509TrustManager::class] }.getOrNull()
        if (trustManager != null) {
            builder.sslSocketFactory(createSslSocketFactory(trustManager), trustManager)
        }
        return builder.build()
    }

    fun createSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        val sslContext = SSLContext.getInstance(protocol)
        // Null key managers mean no client certificate is offered, and a null SecureRandom takes
        // the platform default.
        sslContext.init(null, arrayOf(trustManager), null)
        return sslContext.socketFactory
    }
}
