/*
 * Turns an HttpRequest into an OkHttp call, runs it synchronously on the calling thread, and
 * copies the status, message, body and headers into a Response. Each completed exchange is logged
 * at debug level with the Authorization header masked. Any exception while building or running the
 * call is logged as an error and becomes a synthetic Response with code 500, an empty body and
 * null headers, so callers never see the exception itself.
 */
package ru.telvolin.sso.network.http

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.utils.joinNonEmpty

class HttpExecutor(private val okClient: OkHttpClient) {
    private val jsonMediaType = "application/json".toMediaType()

    fun execute(request: HttpRequest): Response {
        val requestBuilder = Request.Builder().url(request.url)
        request.headers.forEach { (k, v) ->
            requestBuilder.addHeader(k, v)
        }
        // Only POST and PUT requests carry a body
        if (request.method == "POST" || request.method == "PUT") {
            // The body string is always sent with the JSON media type, whatever the Content-Type
            // header says, and a null body yields a request without a body.
            requestBuilder.method(request.method, request.body?.toRequestBody(jsonMediaType))
        }

        return try {
            // execute() blocks until the response headers arrive, so this method has to be called
            // off the main thread.
            val response = okClient.newCall(requestBuilder.build()).execute()

            ServiceLocator.logger?.log(
                SSOLog.Debug(
                    "[${request.method}](${response.joinNonEmpty()}) ${request.url}\r\nHEADERS: ${maskAuthorization(request.headers)}",
                    SSOLogCategory.HTTP_CLIENT
                )
            )

            // Reading the body as a string consumes it, so it is read once here and kept; a
            // missing body becomes an empty string.
            val responseBody = response.body?.string().orEmpty()
            val responseCode = response.code
            val responseMessage = response.message
            val headers = LinkedHashMap<String, String?>()
            // For a header name that appears several times, only the last value is kept, because
            // OkHttp's get returns the last one.
            response.headers.names().forEach { headers[it] = response.headers[it] }

            Response(
                body = responseBody,
                responseCode = responseCode,
                responseMessage = responseMessage,
                headers = headers
            )
        } catch (e: Exception) {
            ServiceLocator.logger?.log(
                SSOLog.Error(
                    "[${request.method}] ${request.url} (${e.message})",
                    SSOLogCategory.HTTP_CLIENT,
                    e
                )
            )

            // When toApiResult is called on this response, it gives an ApiError reporting code
            // 500, the same as a real server 500.
            Response(
                body = "",
                responseCode = 500,
                responseMessage = "",
                headers = null
            )
        }
    }

    // Keeps the access token out of the log
    private fun maskAuthorization(headers: Map<String, String>): Map<String, String> =
        headers.mapValues { (name, value) ->
            if (name.equals("Authorization", ignoreCase = true)) "***" else value
        }
}
