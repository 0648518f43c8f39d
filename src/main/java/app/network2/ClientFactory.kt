/*
 * Builds an OkHttpClient that presents a client certificate from a PKCS12 keystore and trusts only
 * that keystore's certificate entries plus a set of bundled CA certificates. createClient picks
 * the keystore and password for the stand version and calls loadCertificates to fill the shared
 * certificates list. It then passes the keystore to newClientBuilder, which copies those
 * certificates in and derives the key and trust managers from it. The builder then chains
 * interceptors that add fixed headers, swap in the current inner token and remap status codes,
 * with body logging at the network level in debuggable builds.
 */
package app.network2

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Log
import app.cashback.core.EcoModuleConfig
import app.cashback.core.EcoModuleConfig.StandVersion
import app.logging3.Logger
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import portmap.PortMapping
import ru.dortavo.mtsliveapp.R
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository
import okhttp3.logging.HttpLoggingInterceptor
import java.io.BufferedInputStream
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@Suppress("MemberVisibilityCanBePrivate")
open class ClientFactory(private val innerTokenRepository: InnerTokenRepository) {

    private val logTag = javaClass.simpleName

    /**
     * Shared state between the two steps: loadCertificates appends to it and newClientBuilder
     * reads it, so the load must run first.
     */
    private val certificates = mutableListOf<X509Certificate>()

    /**
     * Delegates to the platform's default verifier, so the custom trust setup still requires the
     * certificate to match the requested hostname.
     */
    private fun verifyHost(hostname: String?, session: SSLSession?): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    private fun loadCertificates(context: Context) {
        try {
            // An empty configured list falls back to the three bundled root CA resources.
            val rawResourceId = EcoModuleConfig.resourceIds.ifEmpty {
                listOf(R.raw.cashback_root_ca_1, R.raw.cashback_root_ca_2, R.raw.cashback_root_ca_3)
            }
            val certificateFactory = CertificateFactory.getInstance("X509")

            rawResourceId.forEach { id ->
                val inputStream = context.resources.openRawResource(id)
                val bis = BufferedInputStream(inputStream)

                // Each raw resource must hold one X.509 certificate; use closes the buffered
                // stream even when parsing throws.
                bis.use {
                    val caObj = certificateFactory.generateCertificate(bis)
                    certificates.add(caObj as X509Certificate)
                }
            }

        } catch (exception: Exception) {
            exception.message?.let { Logger.log(it) }
        }
    }

    /**
     * Open so subclasses can change the client setup; the caller owns and closes inputStream, and
     * the same password unlocks both the keystore and its private keys.
     */
    protected open fun newClientBuilder(
        context: Context,
        inputStream: InputStream,
        password: CharArray
    ): OkHttpClient.Builder {
        val clientBuilder = OkHttpClient.Builder()
        // On any failure in this block the error is logged and the builder continues with OkHttp's
        // default SSL settings instead of the keystore-based ones.
        try {
            val keyStore = KeyStore.getInstance("PKCS12")
            keyStore.load(inputStream, password)

            // Entries are keyed by subject name, so two certificates with the same subject leave
            // only the last one in the keystore.
            certificates.forEach { certificate ->
                val caName = certificate.subjectX500Principal.name
                keyStore.setCertificateEntry(caName, certificate)
            }

            val keyManagerFactory = KeyManagerFactory.getInstance("X509")
            keyManagerFactory.init(keyStore, password)

            // Trust is built from this keystore rather than the system store, so only its
            // certificate entries act as trusted roots.
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            tmf.init(keyStore)

            val tm = tmf.trustManagers

            // Requires exactly one trust manager, because only the first is cast to
            // X509TrustManager and wrapped.
            if (tm.size != 1) {
                throw Exception("Trust managers array is empty")
            }

            val tmz = (tm[0] as X509TrustManager)
            val loggingTrustManager = LoggingTrustManager(tmz)
            val sslContext = SSLContext.getInstance("TLS")
            val kms = keyManagerFactory.keyManagers

            // A null SecureRandom lets the platform choose its default source.
            sslContext.init(kms, arrayOf(loggingTrustManager), null)

            val sslSocketFactory = sslContext.socketFactory
            clientBuilder.sslSocketFactory(sslSocketFactory, loggingTrustManager)

        } catch (exception: Exception) {
            exception.message?.let { Logger.log(it) }
            Log.e(logTag, "Create SslSocketFactory error: ${exception.message}")
        }

        // Neither spec allows cleartext, so plain http URLs are rejected by this client.
        clientBuilder.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS))
        clientBuilder.hostnameVerifier { hostname, session ->
            verifyHost(hostname, session)
        }
        // With retries off, a failed connection surfaces as an error to the caller instead of
        // being retried on another route.
        clientBuilder.connectTimeout(20L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(20L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)

        val logging = HttpLoggingInterceptor()
        // BODY logging only when the app is built debuggable; release builds log nothing.
        logging.level = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        // In debuggable builds bodies are logged in full, but the token header value is hidden.
        logging.redactHeader("Authorization")

        // versionName may be null here, in which case HeaderInterceptor sends an empty
        // Platform-Version.
        val packageInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
        var platformVersion = packageInfo?.versionName

        clientBuilder.addInterceptor(
            HeaderInterceptor(platformVersion)
        )
        // Any Authorization header set by the caller is always removed first; the current token is
        // added only when getInnerToken returns non-null, otherwise the request goes out without
        // one.
        clientBuilder.addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .removeHeader("Authorization")

            val authRequest = innerTokenRepository.getInnerToken()?.let { it ->
                request.addHeader("Authorization", it)
            } ?: request
            chain.proceed(authRequest.build())
        }

        // Added last among the application interceptors, so it is innermost: the remapped code is
        // what the outer interceptors and the caller see.
        clientBuilder.addInterceptor(StatusCodeInterceptor())
        // As a network interceptor it sees the headers added above, but logs the server's original
        // status code before any remapping.
        clientBuilder.addNetworkInterceptor(logging)

        return clientBuilder
    }

    /**
     * standVersion is invoked twice, once per when; Prod and PreProd share the same keystore and
     * password resources, Test uses separate ones.
     */
    fun createClient(context: Context, standVersion: () -> StandVersion): OkHttpClient {
        val inputStream = when (standVersion()) {
            StandVersion.Prod -> context.resources.openRawResource(R.raw.cashback_client_keystore)
            StandVersion.Test -> context.resources.openRawResource(R.raw.cashback_test_client_keystore)
            StandVersion.PreProd -> context.resources.openRawResource(R.raw.cashback_client_keystore)
        }
        val password = when (standVersion()) {
            StandVersion.Prod -> context.getString(R.string.cashback_keystore_password).toCharArray()
            StandVersion.Test -> context.getString(R.string.cashback_keystore_password_test).toCharArray()
            StandVersion.PreProd -> context.getString(R.string.cashback_keystore_password).toCharArray()
        }
        loadCertificates(context)
        // use closes the keystore stream once the client is built, including when building throws.
        return inputStream.use {
            newClientBuilder(
                context, inputStream, password
            ).build()
        }
    }

    class HeaderInterceptor(private val platformVersion: String?) : Interceptor {

        /**
         * addHeader appends rather than replaces, so a request that already has one of these
         * headers ends up with both values.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val config = EcoModuleConfig
            val request = chain.request()
                .newBuilder()
                .addHeader("OS", config.appId)
                .addHeader("App-Version", "11.0.3")
                .addHeader("Platform-Version", platformVersion ?: "")
                .addHeader("Connection", "close")
                .addHeader(
                    "User-Agent",
                    "${config.appId}\\${Build.VERSION.RELEASE}\\${Build.MODEL}\\${Build.MANUFACTURER}"
                )
                .build()

            return chain.proceed(request)
        }
    }

    class StatusCodeInterceptor : Interceptor {

        /**
         * Example: if the request's PortMapping tag has a mapping from 404 to 200, a 404 response
         * is returned with code 200 and its original body and headers; codes without an entry, or
         * requests without the tag, pass through unchanged.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response = chain.proceed(request)

            request.tag(PortMapping::class.java)?.mapping?.let { mapping ->
                mapping[response.code]?.let { codeReplacement ->
                    response = response.newBuilder()
                        .code(codeReplacement)
                        .build()
                }
            }

            return response
        }
    }

    /**
     * Delegates to the original trust manager and logs server validation failures before rethrowing them
     */
    @SuppressLint("CustomX509TrustManager")
    class LoggingTrustManager(
        private val origTrustManager: X509TrustManager
    ) : X509TrustManager {

        /**
         * Client checks pass straight through without logging; only server validation failures are
         * logged.
         */
        override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {
            origTrustManager.checkClientTrusted(certs, authType)
        }

        override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
            try {
                origTrustManager.checkServerTrusted(certs, authType)
            } catch (exception: Exception) {
                exception.message?.let { Logger.log(it) }
                throw exception
            }
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return origTrustManager.acceptedIssuers
        }
    }
}
