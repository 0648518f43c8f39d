/*
 * Routes WebView navigation through a UrlHandler. Both shouldOverrideUrlLoading overloads reduce
 * the request to a Uri and call handleUrlOverride, whose result tells WebView whether the app has
 * taken the URL.
 */
package ru.telvolin.profile.ui.common

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import ru.telvolin.profile.exceptions.WebViewException
import ru.telvolin.profile.ui.common.plugins.WebViewClientPlugin
import ru.telvolin.profile.ui.common.urlhandlers.BaseUrlHandler
import ru.telvolin.profile.ui.common.urlhandlers.UrlHandler
import ru.telvolin.profile.utils.ProfileLogger

class ProfileWebViewClient(
    private val webViewPlugin: WebViewClientPlugin,
    errorHandler: ((Throwable) -> Unit)?,
    private val webViewUrlHandler: UrlHandler
) : BaseWebViewClient(webViewPlugin, errorHandler) {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrlOverride(view, Uri.parse(url))
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleUrlOverride(view, request.url)
    }

    /**
     * Tells the plugin first, then asks the handler, which must be a BaseUrlHandler. A
     * WebViewException is logged, passed to the error handler and returns true, so WebView does
     * not load the URL; any other exception propagates.
     */
    private fun handleUrlOverride(view: WebView, url: Uri): Boolean {
        return try {
            webViewPlugin.shouldOverrideUri(view, url)
            (webViewUrlHandler as BaseUrlHandler).handleUrl(view, url)
        } catch (e: WebViewException) {
            ProfileLogger.e("ProfileWebViewClient", "shouldOverrideUrlLoading", e)
            errorHandler?.invoke(e)
            true
        }
    }
}
