/*
 * Builds the Apollo GraphQL client for the cashback API on top of an OkHttp client that presents a
 * client certificate. buildApiClient sets the logging level by stand and asks createClientBuilder
 * for an OkHttp builder. createClientBuilder picks a keystore and password by stand and loads
 * three bundled root CA certificates into a shared list. configureSsl then merges them into one
 * key store that feeds both the key manager factory and the trust manager factory. Server checks
 * go through a wrapper that logs failures. HeaderInterceptor points each request at the current
 * host provider value and replaces the authorization and client headers.
 */
package app.cashback.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.apollographql.apollo.ApolloClient
import app.logging3.Logger
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import ru.dortavo.mtsliveapp.R
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Network client factory
 */
internal object NetworkClientFactory {
    private val TAG = this::class.java.simpleName

    /**
     * Shared by every build and appended to on each loadCertificates call, so it grows with
     * repeated builds.
     */
    private val trustedCertificates = mutableListOf<X509Certificate>()

    private fun configureSsl(
        inputStream: InputStream, password: CharArray
    ): OkHttpClient.Builder = OkHttpClient.Builder().apply {
        // If any step throws, the error is only logged and the builder keeps OkHttp's default TLS
        // setup, with no client certificate.
        try {
            val keyStore = KeyStore.getInstance("PKCS12").apply {
                load(inputStream, password)
                // The CA certificates go into the same PKCS12 store, aliased by subject name, so
                // adding a certificate again replaces its earlier entry.
                trustedCertificates.forEach { cert ->
                    setCertificateEntry(cert.subjectX500Principal.name, cert)
                }
            }

            // The key manager supplies the client certificate from the store, and its key is
            // unlocked with the same password as the store.
            val keyManFactory = KeyManagerFactory.getInstance("X509").apply {
                init(keyStore, password)
            }

            val trustManFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                    // Trust anchors come from this key store rather than the system store.
                    init(keyStore)
                }

            val trustManagers = trustManFactory.trustManagers
            // Exactly one trust manager is required; any other count is thrown into the catch
            // above.
            if (trustManagers.size != 1) throw Exception("Trust managers array is empty")

            val trustManager = arrayOf<X509TrustManager>(LoggingTrustManager(trustManagers[0] as X509TrustManager))
            val sslContext = SSLContext.getInstance("TLS").apply {
                init(keyManFactory.keyManagers, trustManager, null)
            }
            val sSLSocketFactory = sslContext.socketFactory
            val x509TrustManager = trustManager[0]
            // OkHttp receives the same wrapped trust manager that the SSLContext was initialised
            // with.
            sslSocketFactory(
                sSLSocketFactory, x509TrustManager
            )
        } catch (e: Exception) {
            Log.e(TAG, "Create SslSocketFactory error: ${e.message}")
        }
    }.apply {
        // These settings apply whether or not the SSL setup succeeded.
        connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS))
        connectTimeout(20, TimeUnit.SECONDS)
        readTimeout(20, TimeUnit.SECONDS)
        writeTimeout(20, TimeUnit.SECONDS)
        retryOnConnectionFailure(false)
    }

    @SuppressLint("CustomX509TrustManager")
    private class LoggingTrustManager(private val origTrustManager: X509TrustManager) :
        X509TrustManager {
        override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {
            origTrustManager.checkClientTrusted(certs, authType)
        }

        /**
         * The exception is rethrown after logging, so the handshake still fails exactly as the
         * wrapped manager decides.
         */
        override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
            try {
                origTrustManager.checkServerTrusted(certs, authType)
            } catch (e: Exception) {
                Logger.log("server is not trusted: ${e.message}")
                throw e
            }
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> =
            origTrustManager.acceptedIssuers
    }

    private fun createClientBuilder(
        context: Context, selectStandVersion: () -> EcoModuleConfig.StandVersion
    ): OkHttpClient.Builder {
        // Prod and PreProd share one keystore and password, while Test has its own.
        // selectStandVersion is invoked twice, so it has to return the same stand both times.
        val inputStream: InputStream = when (selectStandVersion()) {
            EcoModuleConfig.StandVersion.Prod ->
                context.resources.openRawResource(R.raw.cashback_client_keystore)
            EcoModuleConfig.StandVersion.Test ->
                context.resources.openRawResource(R.raw.cashback_test_client_keystore)
            EcoModuleConfig.StandVersion.PreProd ->
                context.resources.openRawResource(R.raw.cashback_client_keystore)
        }

        val password: CharArray = when (selectStandVersion()) {
            EcoModuleConfig.StandVersion.Prod ->
                context.getString(R.string.cashback_keystore_password).toCharArray()
            EcoModuleConfig.StandVersion.Test ->
                context.getString(R.string.cashback_keystore_password_test).toCharArray()
            EcoModuleConfig.StandVersion.PreProd ->
                context.getString(R.string.cashback_keystore_password).toCharArray()
        }

        // Runs before configureSsl so the certificate list is filled when the store is built.
        loadCertificates(context)

        // use closes the raw resource stream once the keystore has been loaded.
        return inputStream.use { configureSsl(it, password) }
    }

    private fun loadCertificates(context: Context) {
        try {
            val cf = CertificateFactory.getInstance("X509")
            listOf(
                R.raw.cashback_root_ca_1,
                R.raw.cashback_root_ca_2,
                R.raw.cashback_root_ca_3
            ).forEach { rawId ->
                val ca = context.resources.openRawResource(rawId).buffered().use { inputStream ->
                    cf.generateCertificate(inputStream)
                }
                // If one certificate fails, the rest of the list is skipped but those already
                // added stay.
                trustedCertificates.add(ca as X509Certificate)
            }
        } catch (e: Exception) {
            e.message?.let { Logger.log(it) }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun buildApiClient(
        host: () -> String,
        innerTokenRepository: InnerTokenRepository,
        context: Context,
        standVersion: () -> EcoModuleConfig.StandVersion
    ): ApolloClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Full body logging applies on every stand except Prod.
        loggingInterceptor.level = if (standVersion() == EcoModuleConfig.StandVersion.Prod) {
            HttpLoggingInterceptor.Level.NONE
        } else {
            HttpLoggingInterceptor.Level.BODY
        }

        // getPackageInfo can throw NameNotFoundException, which is why the function declares it.
        val platformVersion = context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName

        // The header interceptor is an application interceptor and runs before the network logging
        // interceptor, so the log shows the rewritten host and headers.
        val client = createClientBuilder(context, standVersion)
            .addNetworkInterceptor(loggingInterceptor)
            .addInterceptor(HeaderInterceptor(host, platformVersion, innerTokenRepository))
            .connectTimeout(20, TimeUnit.SECONDS)
            .build()

        // The server URL is fixed at build time. The interceptor later swaps only the host per
        // request, so scheme, port and path still come from this value.
        return ApolloClient.builder().serverUrl(host()).okHttpClient(client).build()
    }

    private class HeaderInterceptor(
        private val hostProvider: () -> String,
        private val platformVersion: String?,
        private val innerTokenRepository: InnerTokenRepository
    ) : Interceptor {
        override fun intercept(
            chain: Interceptor.Chain
        ): Response {
            val originalRequest = chain.request()
            // If the provider's value does not parse as a URL, the request goes out unchanged,
            // with its original headers.
            val baseUrl = hostProvider().toHttpUrlOrNull()
            var newRequest = originalRequest
            if (baseUrl != null) {
                val newUrl = baseUrl.host
                val url = newRequest.url.newBuilder().host(newUrl).build()
                // Any existing Authorization header is removed, and a new one is added only when
                // the repository returns a non-null token.
                val request = newRequest.newBuilder().url(url)
                    .removeHeader("Authorization")
                    .let { builder ->
                        val innerToken = innerTokenRepository.getInnerToken()
                        innerToken?.let {
                            builder.addHeader("Authorization", it)
                        } ?: builder
                    }
                    .addHeader("os", EcoModuleConfig.appId)
                    .addHeader("App-Version", "11.0.3")
                    .addHeader("Platform-Version", platformVersion ?: "")
                    .build()

                newRequest = request
            }
            // Continues the chain with the rewritten request, or with the original request when no
            // base URL was parsed.
            return chain.proceed(newRequest)
        }
    }
}
