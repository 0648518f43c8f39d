/*
 * Performs one HTTP request over HttpURLConnection and turns the reply into an HttpResponse or an
 * exception. execute checks connectivity and opens a plain or TLS connection by URL scheme. It
 * sets timeouts, headers and method, connects, writes any body through writeBody and reads the
 * reply through readStream. Log lines gather in one list and are written out together once a body
 * has been read. A status of 400 or more becomes UnauthorizedException for 401 and HttpException
 * otherwise, and both carry the body text.
 */
package ru.telvolin.profile.core.http

import android.net.Uri
import tls.TlsCertificateProvider
import ru.telvolin.profile.core.http.exception.ConnectionException
import ru.telvolin.profile.core.http.exception.HttpException2 as HttpException
import ru.telvolin.profile.core.http.exception.UnauthorizedException
import ru.telvolin.profile.core.http.request.HttpRequest
import ru.telvolin.profile.core.http.request.PatchBody
import ru.telvolin.profile.core.http.serialize.FormSerializer
import ru.telvolin.profile.core.http.serialize.JsonSerializer
import ru.telvolin.profile.core.http.serialize.PatchSerializer
import ru.telvolin.profile.core.net.NetworkChecker
import ru.telvolin.profile.utils.ProfileLogger
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

@Suppress("UseHttpsInsteadOfHttp")
internal class HttpClientImpl(
    private val config: HttpClientConfig,
    private val networkChecker: NetworkChecker,
    private val tlsProvider: TlsCertificateProvider,
) : HttpClient {

    override fun execute(request: HttpRequest): HttpResponse {
        // Fails before any URL is parsed or connection opened.
        if (!networkChecker.hasConnection()) {
            throw ConnectionException()
        }
        val messages = mutableListOf<String>()

        with(URL(request.url)) {
            // Only the exact scheme "http" gets a plain connection. Any other scheme is cast to
            // HttpsURLConnection.
            val conn = if (Uri.parse(request.url).scheme == "http") {
                openConnection() as HttpURLConnection
            } else {
                (openConnection() as HttpsURLConnection).apply {
                    // A null factory leaves the connection's default socket factory in place.
                    tlsProvider.socketFactory()?.let { sslSocketFactory = it }
                }
            }

            conn.readTimeout = config.readTimeout
            conn.connectTimeout = config.connectTimeout
            request.headers.forEach {
                conn.setRequestProperty(it.key, it.value)
            }
            conn.requestMethod = request.method.value
            // doOutput must be set before connect for the body to be written.
            if (request.body != null) {
                conn.doOutput = true
            }

            // Here this is the URL receiver of with, so the full request URL is logged.
            messages += "[${request.method.value}] $this"
            // The bearer token must not end up in the log
            messages += "HEADERS: ${
                conn.requestProperties.mapValues { (key, value) ->
                    if (key.equals("Authorization", ignoreCase = true)) listOf("***") else value
                }
            }"
            messages += "Thread: ${Thread.currentThread().name}"

            try {
                // Timing starts before connect, so it covers connecting, writing and reading. For
                // example, 1500 ms is logged as 1.5 sec.
                val startTime = System.currentTimeMillis()
                conn.connect()

                if (request.body != null) {
                    // The body must be written before responseCode is read, because reading the
                    // status completes the request.
                    writeBody(conn, request, messages)
                }

                // A 204 returns an empty body without reading a stream or logging, and finally
                // still disconnects.
                if (conn.responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    return HttpResponse("", conn.responseCode, conn.responseMessage)
                }

                val stream =
                    if (conn.responseCode >= HttpURLConnection.HTTP_BAD_REQUEST)
                        conn.errorStream
                    else
                        conn.inputStream

                return stream?.let { readStream(it) }
                    ?.also {
                        // The log is written before the status check, so failed calls are logged
                        // too.
                        messages += "RESPONSE: $it (${conn.responseCode}, ${conn.responseMessage})"
                        messages += "REQUEST TIME: ${(System.currentTimeMillis() - startTime) / 1000f} sec"

                        ProfileLogger.d(TAG, messages.joinToString(separator = "\n"))

                        if (conn.responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                            // A 401 throws UnauthorizedException, which AuthorizedHttpClient
                            // catches to retry. A 404 or 500 throws HttpException.
                            throw if (conn.responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                UnauthorizedException(conn.responseMessage, conn.responseCode, it)
                            } else {
                                HttpException(conn.responseMessage, conn.responseCode, it)
                            }
                        }
                    }
                    ?.let { HttpResponse(it, conn.responseCode, conn.responseMessage) }
                    ?: HttpResponse("", conn.responseCode, conn.responseMessage)
            } catch (e: Throwable) {
                // Every failure, including the status exceptions above, is logged and rethrown
                // unchanged.
                ProfileLogger.e(TAG, "", e)
                throw e
            } finally {
                // Runs on every exit, including the early 204 return.
                conn.disconnect()
            }
        }
    }

    private fun writeBody(
        conn: HttpURLConnection,
        request: HttpRequest,
        logStrings: MutableList<String>
    ) {
        if (request.body != null) {
            // use closes the writer and with it the output stream. The body is encoded once for
            // the log and again for writing.
            OutputStreamWriter(conn.outputStream, "UTF-8").use {
                logStrings += "BODY: (${encodeBody(request)})"
                it.write(encodeBody(request))
                it.flush()
            }
        }
    }

    /**
     * use closes both wrappers and the underlying stream. Text is decoded as UTF-8.
     */
    private fun readStream(stream: InputStream): String =
        BufferedInputStream(stream).use { buffered ->
            BufferedReader(InputStreamReader(buffered, "UTF-8")).use { reader ->
                val sb = StringBuilder()
                try {
                    // readLine strips line terminators, so the lines are concatenated. An
                    // IOException is logged and rethrown.
                    do {
                        val line = reader.readLine()
                        if (line != null) {
                            sb.append(line)
                        }
                    } while (line != null)
                } catch (e: IOException) {
                    ProfileLogger.e(TAG, "on read response", e)
                    throw e
                }
                sb.toString()
            }
        }

    private fun encodeBody(request: HttpRequest): String {
        return request.body?.let { body ->
            val serializer = when {
                body is PatchBody -> PatchSerializer
                request.headers["Content-Type"] == "application/x-www-form-urlencoded" -> FormSerializer
                else -> JsonSerializer
            }
            // The serializer receives a map whose single key "items" holds the body's items. A
            // null body encodes to an empty string.
            serializer.serialize(mapOf("items" to (body as PatchBody).items))
        } ?: ""
    }

    companion object {
        private const val TAG = "HttpClientImpl"
    }
}
