/*
 * A plugin that only reacts to page commit: BaseWebViewClient.onPageCommitVisible calls
 * shouldOverrideString, which runs the HideProgressAction, so progress hides once the page first
 * becomes visible. Every other callback does nothing.
 */
package ru.telvolin.profile.ui.common

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import ru.telvolin.profile.ui.common.plugins.WebViewClientPlugin

internal class PluginCallbacks(private val onFinish: HideProgressAction) : WebViewClientPlugin {

    override fun onLoadingChanged(view: WebView, url: String, loading: Boolean) {
        // do nothing
    }

    override fun onPageFinished(view: WebView?, url: String) {
        // do nothing
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        // do nothing
    }

    override fun shouldOverrideString(view: WebView?, url: String?) {
        onFinish.invoke()
    }

    override fun shouldOverrideUri(webView: WebView, uri: Uri) {
        // do nothing
    }
}
