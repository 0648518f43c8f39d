/*
 * Builds and owns one configured BridgeWebView and loads the bundled skeleton page into it. setup
 * must run before attachTo, because attachTo reads the lateinit view. Each setup call destroys any
 * previous instance and creates a fresh one, so views attached earlier are discarded. The
 * controller's state listener is handed both to the view and to its UncWebViewClient.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import pushutil.createAssetLoader
import ru.dortavo.mtsliveapp.R
import ru.telvolin.push.unc.Unc
import ru.telvolin.push.unc.presentation.ui.WebViewStateListener
import ru.telvolin.push.unc.presentation.ui.UncWebViewClient

/**
 * Обёртка над WebView: создание экземпляра с настройками и загрузка skeleton.html.
 */
class WebViewController(
    private val webViewStateListener: WebViewStateListener
) {

    /**
     * Replaced on every setup; reading it before the first setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: BridgeWebView

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(
        context: Context,
        navigationUpListener: Unc.OnNavigationUpListener?
    ) {
        // The old view is stopped and detached before destroy so no parent keeps a destroyed view.
        if (::webView.isInitialized) {
            webView.stopLoading()
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        val webView = BridgeWebView(context).apply {
            id = R.id.webView
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            overScrollMode = View.OVER_SCROLL_NEVER

            onNavigationUpListener = navigationUpListener
            webViewStateListener = this@WebViewController.webViewStateListener

            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            webChromeClient = WebChromeClient()
            isFocusableInTouchMode = true
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            settings.apply {
                allowFileAccess = false
                allowContentAccess = false
                defaultTextEncodingName = "utf-8"
                // JavaScript is required for the page to reach the JsBridge interface.
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                cacheMode = WebSettings.LOAD_DEFAULT
                setSupportZoom(false)
            }
        }
        this.webView = webView
    }

    /** Прикрепляет WebView к контейнеру */
    fun attachTo(container: ViewGroup) {
        // A view can have only one parent, so it is detached first, otherwise addView throws.
        val v = webView
        (v.parent as? ViewGroup)?.removeView(v)
        v.requestFocus()
        container.addView(v)
    }

    /** Загружает локальный `skeleton.html` с раздачей ассетов через WebViewAssetLoader */
    fun setup(
        context: Context,
        onNavigationUpListener: Unc.OnNavigationUpListener?
    ) {
        createWebView(context, onNavigationUpListener)
        webView.apply {
            // The client is set before loadUrl so the first request to the asset domain is already
            // served by the asset loader.
            webViewClient = UncWebViewClient(this@WebViewController.webViewStateListener, createAssetLoader(context))
            loadUrl("https://appassets.androidplatform.net/assets/skeleton.html")
        }
    }

    companion object
}
