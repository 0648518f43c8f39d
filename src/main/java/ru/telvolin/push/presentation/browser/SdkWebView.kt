/*
 * A web view that exposes itself to page script as the JsBridge object. Only onBackPressed does
 * any work, forwarding to onNavigationUpListener; every other bridge method is a no-op or returns
 * null.
 */
package ru.telvolin.push.presentation.browser

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView

import ru.telvolin.push.unc.presentation.js.JsBridge
import ru.telvolin.push.utils.Logging

class SdkWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr),
    JsBridge {

    /**
     * Assigned by SdkWebActivity in configure; while it is null, a back request from script is
     * ignored.
     */
    var onNavigationUpListener: OnNavigationUpListener? = null

    init {
        // Registering in init makes the bridge available to every page the view loads, but script
        // can only call members marked @JavascriptInterface.
        addJavascriptInterface(this, "JsBridge")
    }

    @JavascriptInterface
    override fun didFinish() = Unit

    @JavascriptInterface
    override fun getAccessToken(): String? = null

    @JavascriptInterface
    override fun getAppName(): String? = null

    @JavascriptInterface
    override fun getIdToken(): String? = null

    @JavascriptInterface
    override fun onBackPressed() {
        Logging.d("WOWOW SdkWebView::onBackPressed")
        // Bridge calls arrive on a WebView background thread, so the listener call goes through
        // dispatchJsInUiThread. In SdkWebActivity that listener closes the task.
        dispatchJsInUiThread { onNavigationUpListener?.onNavigationUp() }
    }

    @JavascriptInterface
    override fun onError(description: String?) = Unit

    @JavascriptInterface
    override fun onMsisdnSelected(msisdn: String?) = Unit

    @JavascriptInterface
    override fun onMessage(message: String?) = Unit

    @JavascriptInterface
    override fun onRedirectToMtsService(url: String?) = Unit

    @JavascriptInterface
    override fun refresh() = Unit

    @JavascriptInterface
    override fun onUpdateFinished() = Unit

    @JavascriptInterface
    override fun onUpdateStarted() = Unit
}
