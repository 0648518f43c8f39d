/*
 * Fans every WebView client callback out to each plugin in the set with unchanged arguments.
 * Plugins run in the set's iteration order, and an exception thrown by one plugin skips the
 * plugins after it for that callback.
 */
package ru.telvolin.profile.ui.common.plugins

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView

/**
 * An empty set turns every callback into a no-op.
 */
internal class PluginDispatcher(private val plugins: Set<WebViewClientPlugin>) : WebViewClientPlugin {

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) =
        plugins.forEach { it.onPageStarted(view, url, favicon) }

    override fun shouldOverrideUri(webView: WebView, uri: Uri) =
        plugins.forEach { it.shouldOverrideUri(webView, uri) }

    override fun onLoadingChanged(view: WebView, url: String, newProgress: Boolean) =
        plugins.forEach { it.onLoadingChanged(view, url, newProgress) }

    override fun shouldOverrideString(webView: WebView?, url: String?) =
        plugins.forEach { it.shouldOverrideString(webView, url) }

    override fun onPageFinished(view: WebView?, url: String) =
        plugins.forEach { it.onPageFinished(view, url) }
}
