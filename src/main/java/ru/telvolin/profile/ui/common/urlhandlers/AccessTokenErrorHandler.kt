/*
 * Acts as a link in the URL handler chain that reads a first navigation onto the login server's
 * NUI or UI path as a rejected access token. Handling closes the page-load trace, reports it with
 * the error message in place of the id_token flag, then passes the error object to the optional
 * callback.
 */
package ru.telvolin.profile.ui.common.urlhandlers

import android.net.Uri
import android.webkit.WebView
import ru.telvolin.profile.core.logger.EventTimer
import ru.telvolin.profile.exceptions.AccessTokenIsInvalidOrExpired
import ru.telvolin.profile.ui.common.WebViewMetrics

/**
 * Reports an invalid or expired access token when a login page opens
 * with an empty back-forward history.
 */
internal class AccessTokenErrorHandler(
    private val metricHelper: WebViewMetrics,
    private val onError: ((Throwable) -> Unit)?
) : BaseUrlHandler() {

    override fun canHandle(webView: WebView, uri: Uri): Boolean {
        // A currentIndex below zero means the back-forward list has no current entry, so a login
        // redirect reached after earlier pages falls through to the next handler.
        return uri.toString().let { urlString ->
            (urlString.startsWith("https://login.provider.example/amserver/NUI") || urlString.startsWith(
                "https://login.provider.example/amserver/UI"
            )) && (webView.copyBackForwardList().currentIndex < 0)
        }
    }

    override fun handle(webView: WebView, uri: Uri) {
        val elapsed = EventTimer.takeElapsed("TRACE_PAGE_LOAD", false)
        metricHelper.reportPageFinished(elapsed, uri.toString(), AccessTokenIsInvalidOrExpired.message)
        // When the callback is null, the error reaches only the metrics, and handle does nothing
        // else to the WebView.
        onError?.invoke(AccessTokenIsInvalidOrExpired)
    }
}
