/*
 * Sends a protobuf request body as an HTTP POST through OkHttp and reports whether the server
 * answered successfully with a body. On each send, the request is built from the current config's
 * URL plus a flowId query parameter. A fresh client limited to TLS 1.2 with 15-second timeouts is
 * then created and the call runs synchronously. Any exception from the call becomes a null
 * response, so send returns false instead of throwing. config is read on every send, so
 * updateConfig affects the next call.
 */
package app.network

import android.net.TrafficStats
import android.net.Uri
import app.buildconfig.DeviceInfo
import network.NetworkConfig
import app.network.tls.TlsArguments
import app.network.tls.TlsVersion
import okhttp3.Request as ChatUser
import okhttp3.OkHttpClient as HttpClient
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response as Response2
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/**
 * Implementation of [RequestSender] with using [HttpClient]
 */
class NetworkRequestSender(
    private val libBuildConfig: DeviceInfo
) : RequestSender {

    private var interceptor: Interceptor? = null
    /**
     * Starts as a default NetworkConfig until updateConfig replaces it; send reads it fresh when
     * building the URL.
     */
    private var config: NetworkConfig = NetworkConfig()

    private fun Uri.Builder.appendFlowId(flowId: String) = appendQueryParameter("flowId", flowId)

    /**
     * A null userAgent yields an empty User-Agent header rather than omitting the header.
     */
    private fun buildRequest(request: Request, userAgent: String?) = ChatUser.Builder()
        .url(buildUri().build().toString())
        .header("User-Agent", userAgent ?: "")
        .addHeader("Content-Type", "application/x-protobuf")
        .post(
            request.bytes.toRequestBody()
        )
        .build()

    private fun buildUri() = Uri.parse(config.url)
        .buildUpon().apply { appendFlowId(config.flowId) }

    /**
     * HTTP Client will be created each time when send() method is called.
     */
    private fun buildClient(): HttpClient {
        val tlsArguments = TlsArguments(
            EnumSet.of(TlsVersion.TLSv1_2)
        )

        return HttpClient.Builder()
            .sslSocketFactory(tlsArguments.sslSocketFactory, tlsArguments.trustManager)
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .apply {
                if (libBuildConfig.isDebugBuild()) {
                    addInterceptor(LoggingInterceptor().apply { level = LoggingInterceptor.Level.BODY })
                }
                interceptor?.let(::addInterceptor)
            }
            .build()
    }

    private fun execute2(
        client: HttpClient,
        request: ChatUser,
        onFailure: (Throwable) -> Unit = IgnoreErrorHandler
    ): Response2? {
        // runCatching turns anything thrown by the blocking call into null after handing it to
        // onFailure, whose default does nothing.
        return runCatching { client.newCall(request).execute() }.onFailure(onFailure).getOrNull()
    }

    override suspend fun send(request: Request, userAgent: String?): Boolean {
        val chatUser = buildRequest(request = request, userAgent = userAgent)
        // Tags this thread's socket traffic for network statistics
        TrafficStats.setThreadStatsTag(1)
        val response = execute2(buildClient(), chatUser)

        // use closes the response; a null response from a failed call yields false, as does a
        // non-2xx status or missing body.
        return response?.use { it.isSuccessful && it.body != null } == true
    }

    override fun updateConfig(newConfig: NetworkConfig) {
        config = newConfig
    }

    private object IgnoreErrorHandler : Function1<Throwable, Unit> {
        override fun invoke(it: Throwable) {}
    }

    companion object {
        private val TAG = NetworkRequestSender::class.java.name
    }
}
