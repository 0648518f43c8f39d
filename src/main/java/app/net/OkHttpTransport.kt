/*
 * Turns an ApiRequest into an OkHttp request, queues it, and sends the outcome to a
 * ResultCallback. send copies the URL and headers, encodes the body as JSON with the injected Gson
 * for POST and PUT, and then queues the call with a ResponseCallback. That callback runs later:
 * I/O failures and status codes other than 200 or 204 become observer errors, while those two
 * codes are decoded by ResponseParser. The caller gets back an OkHttpCall that wraps the queued
 * Call.
 */
package app.net

import api.ApiRequest
import api.HttpMethod
import callback.ResultCallback
import com.google.gson.Gson
import core.Cancelable
import app.logging.TnpsLogger
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import java.io.IOException
import java.net.HttpURLConnection

class OkHttpTransport(
    private val okHttpClient: OkHttpClient,
    private val responseParser: ResponseParser,
    private val gson: Gson,
    private val logger: TnpsLogger,
) : AsyncTransport {

    override fun <REQ, RESP> send(
        request: ApiRequest<REQ>,
        clazz: Class<RESP>,
        observer: ResultCallback<RESP>
    ): Cancelable {

        val url = request.url()

        val httpBuilder = Request.Builder()
            .url(url)

        // Headers without a value are still sent, with a placeholder value
        request.headers().keys.forEach { headerKey ->
            val headerValue = request.headers()[headerKey] ?: "stub"
            httpBuilder.addHeader(headerKey, headerValue)
        }

        // Only POST, GET and PUT set a method here; any other value leaves OkHttp's builder
        // default, which is GET.
        when (request.method()) {
            HttpMethod.POST -> {
                // Gson writes a null body as the JSON text "null", so a body is always sent.
                val json = gson.toJson(request.body())
                val body = RequestBody.create(JSON_MEDIA_TYPE, json)
                logger.debug("${OkHttpTransport::class.simpleName} request body = $json")
                httpBuilder.post(body)
            }
            HttpMethod.GET -> {
                httpBuilder.get()
            }
            HttpMethod.PUT -> {
                val body = RequestBody.create(
                    JSON_MEDIA_TYPE,
                    gson.toJson(request.body())
                )
                httpBuilder.put(body)
            }
            else -> {}
        }

        val apiRequest = httpBuilder.build()

        val slot = okHttpClient.newCall(apiRequest)
        logger.debug("${OkHttpTransport::class.simpleName} send request url=${url}")
        // enqueue returns at once, and OkHttp runs the callback later on its own dispatcher
        // threads, so observer methods are called off the caller's thread.
        slot.enqueue(
            ResponseCallback(
                responseClass = clazz,
                observer = observer,
                logger = logger,
                responseParser = responseParser
            )
        )

        return OkHttpCall(okHttpCall = slot)
    }

    private class OkHttpCall(
        private val okHttpCall: Call
    ) : Cancelable


    private class ResponseCallback<RESP>(
        private val responseClass: Class<RESP>,
        private val observer: ResultCallback<RESP>,
        private val logger: TnpsLogger,
        private val responseParser: ResponseParser
    ) : Callback {

        /**
         * Connection and I/O errors arrive here, as does cancellation of the call, and each one is
         * logged before the observer is told.
         */
        override fun onFailure(call: Call, e: IOException) {
            logger.error(
                Exception(
                    "Failed request " +
                            "${call.request().url}: ${e.message}"
                )
            )
            observer.onError(e)
        }

        override fun onResponse(call: Call, response: Response) {
            logger.debug("Success request ${call.request().url}; code=${response.code}")
            when (response.code) {
                HttpURLConnection.HTTP_OK,
                HttpURLConnection.HTTP_NO_CONTENT -> {
                    // A 204 reply usually has an empty body, so the payload is null; a failed
                    // parse also gives null, and the unchecked cast passes that null on to
                    // onSuccess.
                    val payload = responseParser.parse(response = response, clazz = responseClass)
                    observer.onSuccess(payload as RESP)
                }
                else -> {
                    // On this path the body is never read, so closing it frees the connection; on
                    // the success path, reading the body with string() closes it.
                    response.close()
                    observer.onError(
                        IllegalStateException(
                            "${call.request().url}; code=${response.code}"
                        )
                    )
                }
            }
        }
    }

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
