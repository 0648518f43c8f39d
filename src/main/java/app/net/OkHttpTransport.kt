package app.net

import api.ApiRequest
import api.HttpMethod
import callback.ResultCallback
import com.google.gson.Gson
import core.Cancelable
import core.TnpsLogger
import ea.B_2
import ea.C_2
import ea.D_2
import ea.e_2
import ea.f_2
import ea.x_2
import ea.z_2
import java.io.IOException
import java.net.HttpURLConnection

/**
 * Sends ApiRequest bodies as JSON via gson and reports outcomes through ResultCallback.
 */
class OkHttpTransport(
    private val okHttpClient: z_2,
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

        val httpBuilder = B_2.a_2()
            .n(url)

        // Headers without a value are still sent, with a placeholder value
        request.headers().keys.forEach { headerKey ->
            val headerValue = request.headers()[headerKey] ?: "stub"
            httpBuilder.a(headerKey, headerValue)
        }

        // Only POST, GET and PUT change the builder; other methods get no extra call here.
        when (request.method()) {
            HttpMethod.POST -> {
                val json = gson.toJson(request.body())
                val body = C_2.create(JSON_MEDIA_TYPE, json)
                logger.debug("${OkHttpTransport::class.simpleName} request body = $json")
                httpBuilder.h(body)
            }
            HttpMethod.GET -> {
                httpBuilder.d()
            }
            HttpMethod.PUT -> {
                val body = C_2.create(
                    JSON_MEDIA_TYPE,
                    gson.toJson(request.body())
                )
                httpBuilder.i(body)
            }
            else -> {}
        }

        val apiRequest = httpBuilder.b()

        val slot = okHttpClient.a(apiRequest)
        logger.debug("${OkHttpTransport::class.simpleName} send request url=${url}")
        // The outcome reaches observer through ResponseCallback, not through the return value.
        slot.o0(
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
        private val okHttpCall: e_2
    ) : Cancelable


    private class ResponseCallback<RESP>(
        private val responseClass: Class<RESP>,
        private val observer: ResultCallback<RESP>,
        private val logger: TnpsLogger,
        private val responseParser: ResponseParser
    ) : f_2 {

        /**
         * Transport failures reach the observer unchanged; only unaccepted HTTP codes are wrapped.
         */
        override fun onFailure(call: e_2, e: IOException) {
            logger.error(
                Exception(
                    "Failed request " +
                            "${call.request().k()}: ${e.message}"
                )
            )
            observer.onError(e)
        }

        override fun onResponse(call: e_2, response: D_2) {
            logger.debug("Success request ${call.request().k()}; code=${response.s()}")
            // Only 200 and 204 count as success; any other code, including other 2xx, becomes an
            // IllegalStateException carrying the URL and code.
            when (response.s()) {
                HttpURLConnection.HTTP_OK,
                HttpURLConnection.HTTP_NO_CONTENT -> {
                    // payload is null when the body is absent, empty or unparseable; onSuccess
                    // still receives it rather than onError.
                    val payload = responseParser.parse(response = response, clazz = responseClass)
                    observer.onSuccess(payload)
                }
                else -> observer.onError(
                    IllegalStateException(
                        "${call.request().k()}; code=${response.s()}"
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Shared by POST and PUT bodies; declares UTF-8 to match the JSON text.
         */
        private val JSON_MEDIA_TYPE = x_2.e("application/json; charset=utf-8")
    }
}
