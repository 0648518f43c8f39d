/*
 * Implements a chain of responsibility: handleUrl runs the first handler whose canHandle accepts
 * the URI and returns true, or returns false when no link does.
 */
package ru.telvolin.profile.ui.common.urlhandlers

import android.net.Uri
import android.webkit.WebView

internal abstract class BaseUrlHandler : UrlHandler {

    /**
     * Must be a BaseUrlHandler or null, because handleUrl casts it to BaseUrlHandler.
     */
    var next: UrlHandler? = null

    abstract fun canHandle(webView: WebView, uri: Uri): Boolean

    abstract fun handle(webView: WebView, uri: Uri)

    fun handleUrl(webView: WebView, uri: Uri): Boolean {
        return if (canHandle(webView, uri)) {
            this.handle(webView, uri)
            true
        } else {
            (next as BaseUrlHandler?)?.handleUrl(webView, uri) ?: false
        }
    }
}
