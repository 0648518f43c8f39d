/*
 * WebView that serves as the page's JsBridge; bridge calls touching the view or listeners are run
 * through dispatchJsInUiThread. postAuthenticatedUrl records the URL in uncUrl, installs a
 * back-key listener for it and POSTs the tokens as encoded JSON. onBackPressed later uses uncUrl
 * to leave the bundled service_unavailable page by jumping back in history rather than navigating
 * up.
 */
package app.webview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import push.helpers.toJson
import ru.telvolin.push.unc.Unc
import ru.telvolin.push.unc.presentation.js.JsBridge
import ru.telvolin.push.unc.presentation.ui.WebViewStateListener
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.extensions.findIndex

class UncWebView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), JsBridge {

    // UI callbacks
    var onNavigationUpListener: Unc.OnNavigationUpListener? = null
    var webViewStateListener: WebViewStateListener? = null

    // хранение последнего переданного url
    var uncUrl: String = ""

    init {
        addJavascriptInterface(this, "JsBridge")
    }

    @JavascriptInterface
    override fun didFinish() {
        dispatchJsInUiThread {
            // Reports the URL current when the block runs on the UI thread.
            webViewStateListener?.onDidFinish(this, url)
        }
    }

    @JavascriptInterface
    override fun onBackPressed() {
        Logging.d("WOWOW UncWebView::onBackPressed")
        dispatchJsInUiThread {
            val current = url
            // Only the bundled error page gets special handling; any other page, or a null URL,
            // falls through to navigation up.
            if (current != null && current.contains("https://appassets.androidplatform.net/assets/service_unavailable.html", ignoreCase = true)) {
                val list = copyBackForwardList()
                val curIndex = list.currentIndex
                if (curIndex > 0) {
                    // A result of -1, or an entry at or after the current one, means there is
                    // nothing earlier to return to.
                    val target = list.findIndex(uncUrl)
                    if (target != -1 && target < curIndex) {
                        // Relative step count: current 4 and target 1 give -3, three entries back
                        // in one jump.
                        goBackOrForward(target - curIndex)
                        // Skips navigation up so the screen stays open on the restored page.
                        return@dispatchJsInUiThread
                    }
                }
            }
            onNavigationUpListener?.onNavigationUp()
        }
    }

    @JavascriptInterface
    override fun refresh() {
        dispatchJsInUiThread {
            webViewStateListener?.onRefresh()
        }
    }

    @JavascriptInterface
    override fun getAppName(): String {
        return Unc.b()
    }

    @JavascriptInterface
    override fun onMessage(message: String?) {
        message?.let { Logging.d(it) }
    }

    @JavascriptInterface
    override fun getAccessToken(): String? = null

    @JavascriptInterface
    override fun getIdToken(): String? = null

    @JavascriptInterface
    override fun onUpdateStarted() {
        /* ignore */
    }

    @JavascriptInterface
    override fun onUpdateFinished() {
        /* ignore */
    }

    @JavascriptInterface
    override fun onMsisdnSelected(msisdn: String?) {
        /* ignore */
    }

    @JavascriptInterface
    override fun onError(description: String?) {
        description?.let { Logging.e(it) }
    }

    @JavascriptInterface
    override fun onRedirectToMtsService(url: String?) {
        /* ignore */
    }

    fun postAuthenticatedUrl(
        accessToken: String,
        idToken: String,
        isRoaming: Boolean,
        url: String
    ) {
        // Stored first so onBackPressed can find this page in history later.
        uncUrl = url
        // Captures onNavigationUpListener as it is now, so that listener must be set before this
        // call.
        setOnKeyListener(
            WebViewBackKeyListener(
                uncUrl = url,
                navigationUpListener = onNavigationUpListener
            )
        )
        val jsonBody = mapOf(
            "appName" to Unc.b(),
            "idToken" to idToken,
            "accessToken" to accessToken,
            "roaming" to isRoaming
        ).toJson()
        try {
            // The whole JSON string is URL-encoded and sent as the raw POST body bytes.
            val postData = URLEncoder.encode(jsonBody, "UTF-8").toByteArray()
            postUrl(url, postData)
        } catch (_: UnsupportedEncodingException) {
            // On this failure nothing is loaded; only the log entry remains.
            Logging.e("The named encoding 'UTF-8' is not supported")
        }
    }

    // Пока палец на WebView, родитель не перехватывает касания
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Keeps parents such as scrolling containers from intercepting from finger down until
            // it is lifted.
            MotionEvent.ACTION_DOWN -> requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }

    companion object
}
