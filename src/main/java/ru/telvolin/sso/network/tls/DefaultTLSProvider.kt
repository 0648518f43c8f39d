package ru.telvolin.sso.network.tls

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** Trusts what the platform trusts: the HTTP clients keep their own TLS setup. */
class DefaultTLSProvider : TLSProvider {

    private val platformTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun getSSLSocketFactory(): SSLSocketFactory? = null

    override fun getTrustManager(): X509TrustManager = platformTrustManager

    /** No certificate is trusted past the platform's own checks. */
    override fun isCertificateTrusted(certificate: X509Certificate): Boolean = false
}
