package security

import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The support chat's trust: the platform's certificate authorities plus the PEM certificates of
 * [pem], such as those of a server of its own that the setting [PROPERTY] names.
 */
class CertificateTrust(pem: String) : TlsCertificateProvider {
    private val trustManager = KeyStore.getInstance(KeyStore.getDefaultType()).run {
        load(null, null)
        trustManager(null).acceptedIssuers.forEachIndexed { index, ca -> setCertificateEntry("platform-$index", ca) }
        CertificateFactory.getInstance("X.509").generateCertificates(pem.byteInputStream())
            .forEachIndexed { index, certificate -> setCertificateEntry("setting-$index", certificate) }
        trustManager(this)
    }
    private val socketFactory = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory

    override fun socketFactory(): SSLSocketFactory = socketFactory

    override fun trustManager(): X509TrustManager = trustManager

    companion object {
        /** The system property that holds the PEM certificates the chat trusts besides the platform's. */
        const val PROPERTY = "app.chat.certificate"

        /** The trust of the setting's certificates; null, the platform's trust, when it names none. */
        @JvmStatic
        fun fromSetting(): CertificateTrust? = System.getProperty(PROPERTY)?.let(::CertificateTrust)

        private fun trustManager(store: KeyStore?): X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
                .trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
