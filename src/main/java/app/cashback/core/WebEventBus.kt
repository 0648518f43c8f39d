/*
 * Routes analytics events to an optional listener and into a WebView as a text payload. An event
 * sent without a WebView is queued until flushPending replays it into one. An event sent with a
 * WebView goes straight through.
 */
package app.cashback.core

import android.webkit.WebView
import app.analytics3.AnalyticsEvent
import app.webbridge.WebEventType
import app.webbridge.postWebEvent

object WebEventBus {

    var eventListener: ((AnalyticsEvent) -> Unit)? = null

    private val pendingEvents = mutableListOf<AnalyticsEvent>()

    /**
     * Flattens the event bundle into key/value pairs, reading each value with getString, and
     * writes them after a name prefix, e.g. source s with {a=1, b=2} gives name: s,"a": "1","b":
     * "2".
     */
    private val AnalyticsEventLogger = { webView: WebView, event: AnalyticsEvent ->
        val args = mutableListOf<Pair<String, String?>>()

        val bundle = event.toBundle()
        bundle.keySet().forEach { key -> args.add(Pair(key, bundle.getString(key))) }

        val json = StringBuilder()
        json.append("name: ${event.source},")

        args.forEachIndexed { index, pair ->
            if (index != args.lastIndex) {
                json.append("\"${pair.first}\": \"${pair.second}\",")
            } else {
                json.append("\"${pair.first}\": \"${pair.second}\"")
            }
        }

        postWebEvent(webView, WebEventType.ANALYTICS, json.toString())
    }

    private var webViewHandler: (WebView, AnalyticsEvent) -> Unit = AnalyticsEventLogger

    fun sendEvent(event: AnalyticsEvent, webView: WebView? = null) {
        if (webView == null) {
            eventListener?.invoke(event)
            // The listener is told now, while WebView delivery waits in the queue; flushing does
            // not call the listener again.
            pendingEvents.add(event)
        } else {
            eventListener?.invoke(event)
            webViewHandler.invoke(webView, event)
        }
    }

    /**
     * Replays queued events in arrival order, then empties the queue.
     */
    fun flushPending(webView: WebView) {
        pendingEvents.forEach { webViewHandler.invoke(webView, it) }
        pendingEvents.clear()
    }

    var screenName: String? = null

    fun post(event: AnalyticsEvent) = sendEvent(event)

}
