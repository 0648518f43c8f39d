/*
 * Times a page load: each page start schedules the pending timer and reports a load start. A
 * finish that arrives while that timer is still pending reports the elapsed trace time, the URL
 * and whether an id_token query was seen, then cancels the timer. URI checks feed the idTokenSeen
 * flag between those two events.
 */
package ru.telvolin.profile.ui.common.plugins

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import ru.telvolin.profile.core.logger.EventTimer
import ru.telvolin.profile.ui.common.DelayedAction
import ru.telvolin.profile.ui.common.WebViewMetrics

internal class PageLoadPlugin(
    private val pageLoadTimer: DelayedAction,
    private val metricHelper: WebViewMetrics
) : WebViewClientPlugin {

    /**
     * Sticky once true, because shouldOverrideUri stops checking after a match and nothing here
     * resets it, so it stays true for later page loads.
     */
    var idTokenSeen: Boolean = false

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        pageLoadTimer.schedule()
        metricHelper.reportPageLoadStart()
    }

    override fun shouldOverrideUri(webView: WebView, uri: Uri) {
        if (!idTokenSeen) {
            val params = uri.query
            // This is a substring match on the raw query, so a name or value merely containing
            // id_token counts, and a URI with no query leaves the flag false.
            idTokenSeen = params != null && params.contains("id_token")
        }
    }

    override fun onLoadingChanged(view: WebView, url: String, newProgress: Boolean) = Unit

    override fun shouldOverrideString(view: WebView?, url: String?) = Unit

    override fun onPageFinished(view: WebView?, url: String) {
        if (pageLoadTimer.isPending) {
            val elapsed = EventTimer.takeElapsed("TRACE_PAGE_LOAD", true)
            metricHelper.reportPageFinished(elapsed, url, idTokenSeen)
            pageLoadTimer.cancel()
        }
    }
}
