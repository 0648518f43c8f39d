/*
 * An OkHttp interceptor that logs the URL and body of each outgoing request and then sends it on.
 * A request whose URL contains "access_token" first gets its Content-Type set to form-urlencoded.
 */
package app.push.callback

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import ru.telvolin.push.utils.Logging
import java.io.IOException

class LoggingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Token requests are re-sent as form data
        val request = if (originalRequest.url.toString().contains("access_token")) {
            originalRequest.newBuilder()
                .header("Content-Type", "application/x-www-form-urlencoded")
                .method(originalRequest.method, originalRequest.body)
        } else {
            originalRequest.newBuilder()
        }.build()
        Logging.d("url: '${request.url}'")
        logRequestBody(request)
        // The rebuilt request is the one that goes on, so the changed header reaches the server.
        return chain.proceed(request)
    }

    private fun logRequestBody(request: Request) {
        // Any error while reading the body is logged and caught here, so body logging does not
        // stop the request from going on.
        try {
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.let { body ->
                body.writeTo(buffer)
                Logging.d(buffer.readUtf8())
            }
        } catch (e: Throwable) {
            Logging.e(e)
        }
    }
}
