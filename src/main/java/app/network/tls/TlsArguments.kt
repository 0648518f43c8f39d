package app.network.tls

import java.security.KeyStore
import java.util.EnumSet
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** A socket factory limited to the given TLS versions, with the platform's default trust. */
class TlsArguments(versions: EnumSet<TlsVersion>) {
    val trustManager: X509TrustManager = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.filterIsInstance<X509TrustManager>().first()

    val sslSocketFactory = TlsSocketFactory(versions.map { it.toString() }.toTypedArray())
}
