/*
 * The platform trust manager decides first, and the custom one is consulted only on
 * CertificateException. Server checks go through X509TrustManagerExtensions with a fixed hostname,
 * so both checks are tied to that host. The accepted issuer list is the union of both sources.
 */
package ru.telvolin.sso.network.tls

import android.net.http.X509TrustManagerExtensions
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

// Checks against the system trust store first and falls back to the bundled certificates
class CompositeTrustManager(
    private val defaultTrustManager: X509TrustManager,
    private val customTrustManager: X509TrustManager?
) : X509TrustManager {
    private val systemExtensions = X509TrustManagerExtensions(defaultTrustManager)
    private val customExtensions = customTrustManager?.let { X509TrustManagerExtensions(it) }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        try {
            defaultTrustManager.checkClientTrusted(chain, authType)
        } catch (e: CertificateException) {
            // The custom call returns Unit, so e is rethrown only when there is no custom manager;
            // if the custom manager also rejects the chain, its own exception propagates instead
            // of the first one.
            customTrustManager?.checkClientTrusted(chain, authType) ?: throw e
        }
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        try {
            systemExtensions.checkServerTrusted(chain, authType, "login.provider.example")
        } catch (e: CertificateException) {
            // The same rule applies here: the returned list is non-null, so e is rethrown only
            // when there are no custom certificates.
            customExtensions?.checkServerTrusted(chain, authType, "login.provider.example")
                ?: throw e
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val issuers = mutableListOf<X509Certificate>()
        // Duplicates between the two issuer lists are not removed.
        issuers.addAll(defaultTrustManager.acceptedIssuers)
        customTrustManager?.let { issuers.addAll(it.acceptedIssuers) }
        return issuers.toTypedArray()
    }
}
