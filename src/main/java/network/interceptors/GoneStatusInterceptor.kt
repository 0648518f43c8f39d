/*
 * Passes every OkHttp response back unchanged, and on status 410 also posts a GoneEvent to the
 * event bus under the given event id.
 */
package network.interceptors

import android.os.Handler
import android.os.Looper

import app.update.GoneEvent
import eventbus.LifecycleAwareEventBus
import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException

internal class GoneStatusInterceptor(
    private val eventBus: LifecycleAwareEventBus,
    private val outApolloErrorEventId: String
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val httpRequest = chain.request()
        val httpResponse = chain.proceed(httpRequest)
        // HTTP 410 Gone
        if (httpResponse.code == 410) {
            // Posting to the main looper sends the bus call to the main thread; the response is
            // returned without waiting for that call to run.
            Handler(Looper.getMainLooper()).post {
                eventBus.onResult(outApolloErrorEventId, GoneEvent)
            }
        }
        return httpResponse
    }
}
