/*
 * Builds the trust setup for the login host from certificates read out of raw resources. The
 * certificates are parsed lazily, once, on first use by whichever member needs them. The trust
 * manager puts them in an empty in-memory key store and checks a server chain against the
 * platform's authorities first, trying that store only when the platform check throws
 * CertificateException. socketFactory wraps that trust manager in a TLS SSLContext, or gives null
 * when no resource ids were given. isCertificateTrusted does not use the key store; it compares
 * against the parsed certificates directly.
 */
package tls

import android.content.Context
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts the platform's certificate authorities and, in addition, the certificates stored as raw
 * resources ([x509Certificates]) for the login host [pinnedHostname].
 */
class LoginHostClient(
    private val context: Context,
    private val x509Certificates: List<Int>,
    val pinnedHostname: String
) : TlsCertificateProvider {

    private val certificates: List<X509Certificate> by lazy {
        val factory = CertificateFactory.getInstance("X.509")
        // Ids are read in list order, and each stream is closed after parsing; a resource that is
        // not an X.509 certificate makes the first access of this property throw.
        x509Certificates.map { id ->
            context.resources.openRawResource(id).use { factory.generateCertificate(it) as X509Certificate }
        }
    }

    private val trustManager: X509TrustManager by lazy {
        // load(null, null) starts an empty store; entries are named by list index, so two
        // certificates become cert0 and cert1.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        certificates.forEachIndexed { i, certificate -> keyStore.setCertificateEntry("cert$i", certificate) }
        val own = trustManagerOf(keyStore)
        val system = trustManagerOf(null)
        object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) =
                system.checkClientTrusted(chain, authType)

            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
                try {
                    system.checkServerTrusted(chain, authType)
                } catch (e: CertificateException) {
                    own.checkServerTrusted(chain, authType)
                }
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> = system.acceptedIssuers + own.acceptedIssuers
        }
    }

    private val sslSocketFactory: SSLSocketFactory? by lazy {
        if (certificates.isEmpty()) {
            null
        } else {
            SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory
        }
    }

    override fun socketFactory(): SSLSocketFactory? = sslSocketFactory

    /**
     * True when the certificate equals a parsed one or its signature verifies with a parsed one's
     * public key; any exception from verify counts as false.
     */
    override fun isCertificateTrusted(certificate: X509Certificate): Boolean =
        certificates.any { own ->
            own == certificate || runCatching { certificate.verify(own.publicKey) }.isSuccess
        }

    /**
     * A null key store gives the platform's default authorities; first() throws if the factory
     * offers no X509TrustManager.
     */
    private fun trustManagerOf(keyStore: KeyStore?): X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()
}
