/*
 * WebView that registers itself as the page's JsBridge object, so page scripts can call its
 * annotated methods. Only onBackPressed acts: it forwards to onNavigationUpListener on the UI
 * thread. The listener fields are assigned by the owner after construction, as WebViewController
 * does.
 */
package app.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import ru.telvolin.push.unc.Unc
import ru.telvolin.push.unc.presentation.js.JsBridge
import ru.telvolin.push.unc.presentation.ui.WebViewStateListener

/**
 * Реализация [JsBridge] для WebView.
 */
class BridgeWebView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), JsBridge {

    var onNavigationUpListener: Unc.OnNavigationUpListener? = null
    var webViewStateListener: WebViewStateListener? = null

    init {
        // Exposes this object's @JavascriptInterface methods to page scripts under the name
        // JsBridge.
        addJavascriptInterface(this, "JsBridge")
        setOnKeyListener(WebViewBackKeyListener(uncUrl = "", navigationUpListener = null))
    }

    // ===== JsBridge =====
    @JavascriptInterface
    override fun didFinish() {
    }
    @JavascriptInterface override fun onBackPressed() {
        // Bridge calls arrive off the main thread, so the listener call is run through
        // dispatchJsInUiThread.
        dispatchJsInUiThread {
            onNavigationUpListener?.onNavigationUp()
        }
    }
    @JavascriptInterface override fun getAccessToken(): String? = null
    @JavascriptInterface override fun getIdToken(): String? = null
    @JavascriptInterface override fun getAppName(): String? = null
    @JavascriptInterface override fun onUpdateStarted() {}
    @JavascriptInterface override fun onUpdateFinished() {}
    @JavascriptInterface override fun onMessage(message: String?) {}
    @JavascriptInterface override fun onMsisdnSelected(msisdn: String?) {}
    @JavascriptInterface override fun onError(description: String?) {}
    @JavascriptInterface override fun onRedirectToMtsService(url: String?) {}
    @JavascriptInterface override fun refresh() {}
}
