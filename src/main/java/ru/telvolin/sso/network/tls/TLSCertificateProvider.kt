/*
 * Loads X.509 certificates from raw resources at construction and, on first use, builds a
 * CompositeTrustManager that adds them on top of the system trust store. That lazy trust manager
 * is shared by getTrustManager and getSSLSocketFactory, and the socket factory is cached once
 * made. With no loaded certificates no socket factory is offered, though the trust manager still
 * works from the system store alone. isCertificateTrusted checks only the loaded certificates.
 */
package ru.telvolin.sso.network.tls

import android.content.Context
import android.util.Log
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TLSCertificateProvider(
    context: Context,
    cartsRaw: Array<Int>
) : TLSProvider {
    private var cachedSocketFactory: SSLSocketFactory? = null
    /**
     * createTrustManager reads this list once, on first access to trustManager; certificates added
     * later never reach that trust manager.
     */
    val trustedCertificates = mutableListOf<X509Certificate>()
    private val trustManager = lazy { createTrustManager() }

    init {
        // Certificates are read from raw resources; a failure keeps the ones loaded so far
        try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            // The loop stops at the first failure: with three IDs where the second fails to parse,
            // the list keeps the first certificate and the third is never read.
            cartsRaw.forEach { certificateId ->
                context.resources.openRawResource(certificateId).buffered().use {
                    val certificate =
                        certificateFactory.generateCertificate(it) as X509Certificate
                    trustedCertificates.add(certificate)
                }
            }
        } catch (e: Exception) {
            ServiceLocator.logger?.log(
                SSOLog.Error("error certificate", SSOLogCategory.SYSTEM, e)
            )
        }
    }

    override fun getSSLSocketFactory(): SSLSocketFactory? {
        // No socket factory is built when nothing was loaded; null also comes back from the
        // failure path below.
        if (trustedCertificates.isEmpty()) return null

        cachedSocketFactory?.let { return it }

        return try {
            val sslContext = SSLContext.getInstance("TLS")
            // No key managers are passed, so this context presents no client certificate.
            sslContext.init(null, arrayOf<TrustManager>(trustManager.value), null)
            cachedSocketFactory = sslContext.socketFactory
            cachedSocketFactory
        } catch (e: Exception) {
            Log.e("TLSCertificateProvider", "error certificate", e)
            null
        }
    }

    override fun getTrustManager(): X509TrustManager {
        return trustManager.value
    }

    override fun isCertificateTrusted(certificate: X509Certificate): Boolean {
        return trustedCertificates.any { trustedCert ->
            try {
                // verify throws unless the certificate's signature matches this public key, so
                // true means some trusted certificate's key signed it; validity dates and the rest
                // of the chain are not checked.
                certificate.verify(trustedCert.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    private fun createTrustManager(): X509TrustManager {
        val defaultTrustManagerFactory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        )
        defaultTrustManagerFactory.init(null as KeyStore?)
        // A null KeyStore selects the platform's default trust anchors, and the first manager is
        // taken to be the X.509 one.
        val defaultTrustManager = defaultTrustManagerFactory.trustManagers[0] as X509TrustManager

        val customTrustManager = if (trustedCertificates.isNotEmpty()) {
            // load(null) starts an empty in-memory store; entries are keyed by subject name, so of
            // two certificates with the same subject only the last is kept.
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                load(null)
                trustedCertificates.forEach { certificate ->
                    setCertificateEntry(
                        certificate.subjectX500Principal.name,
                        certificate
                    )
                }
            }

            val customTrustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )
            customTrustManagerFactory.init(keyStore)
            customTrustManagerFactory.trustManagers[0] as X509TrustManager
        } else {
            null
        }

        return CompositeTrustManager(defaultTrustManager, customTrustManager)
    }
}
