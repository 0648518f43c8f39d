/*
 * Builds the OkHttpClient for SDK traffic with its own TLS trust check and hostname check.
 * createClient wraps an SSLContext around a trust manager that first runs the platform's default
 * chain validation and then also requires a subject alternative name containing one of
 * allowedHosts. The hostname verifier delegates to the platform default, so a connection needs a
 * trusted chain, an allowed name and a matching host. platformTrustManager is built lazily, on the
 * first server check.
 */
package app.di8

import android.annotation.SuppressLint
import okhttp3.Cache
import okhttp3.OkHttpClient
import app.push.callback.LoggingInterceptor
import java.io.File
import java.net.Proxy
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal object HttpClientFactory {

    /**
     * These are matched as substrings, so any SAN value containing "mts" or "heroku" anywhere
     * passes.
     */
    private val allowedHosts: List<String> = listOf("mts", "heroku")
    /**
     * The size limit is 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private val cache = Cache(File("cacheDir", "okhttp_cache"), 10L * 1024 * 1024)
    private val client = OkHttpClient.Builder().cache(cache).proxy(Proxy.NO_PROXY).build()

    // System trust manager used to validate the certificate chain against the platform CAs
    private val platformTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system default trust store.
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    private val trustManager = object : X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        }

        @Suppress("NestedBlockDepth")
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            // A null or empty chain is rejected before any other check.
            if (chain.isNullOrEmpty()) throw CertificateException()

            // Throws CertificateException for a chain the platform CAs do not trust, so the SAN
            // scan below only runs on already trusted chains.
            platformTrustManager.checkServerTrusted(chain, authType)

            var isSslValid = false

            // Every certificate in the chain is scanned, not just the leaf, and the first match
            // ends the scan.
            for (cert in chain) {

                if (isSslValid) break

                if (cert.subjectAlternativeNames != null) {
                    // Each SAN entry is a [type, value] list, so flattening mixes Integer types
                    // with values; the String test keeps only string values such as DNS names.
                    cert.subjectAlternativeNames.asSequence().flatMap { it.asSequence() }.forEach {
                        if (allowedHosts.any { host -> it is String && it.contains(host) }) {
                            isSslValid = true
                        }
                    }
                }
            }

            // A chain with no matching SAN is rejected even though platform validation passed.
            if (!isSslValid) throw CertificateException()
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    // Checks the host name against the peer certificate with the platform's default verifier
    private fun verifyHostname(hostname: String?, session: SSLSession): Boolean {
        return hostname != null && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    @SuppressLint("TrustAllX509TrustManager")
    fun createClient(): OkHttpClient {
        val trustManagerArray = arrayOf<TrustManager>(trustManager)
        val sslContext = SSLContext.getInstance("SSL")
        // With null key managers, no client certificate is offered during the handshake.
        sslContext.init(null, trustManagerArray, SecureRandom())
        val sslFactory = sslContext.socketFactory

        return OkHttpClient.Builder()
            .sslSocketFactory(sslFactory, trustManagerArray[0] as X509TrustManager)
            .addInterceptor(LoggingInterceptor())
            .hostnameVerifier { hostname, session -> verifyHostname(hostname, session) }
            .proxy(Proxy.NO_PROXY)
            .build()
    }
}
