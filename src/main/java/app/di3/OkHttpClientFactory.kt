package app.di3

import ea.z_2
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class OkHttpClientFactory : DependencyFactory<z_2>() {

    private val protocol = "TLS"

    override fun create(di: DependencyContainer): z_2 {
        val builder = z_2.a_2()
        // A custom trust manager is optional; without one the client keeps its defaults
        val trustManager = runCatching { di[X509TrustManager::class] }.getOrNull()
        if (trustManager != null) {
            builder.U(createSslSocketFactory(trustManager), trustManager)
        }
        return builder.c()
    }

    fun createSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        val sslContext = SSLContext.getInstance(protocol)
        // Null key managers and random fall back to provider defaults, so only the given trust
        // manager is supplied.
        sslContext.init(null, arrayOf(trustManager), null)
        return sslContext.socketFactory
    }
}
