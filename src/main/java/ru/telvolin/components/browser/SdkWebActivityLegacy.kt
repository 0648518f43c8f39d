/*
 * Shows a full-screen WebView that loads the URL passed in the launching intent. onCreate inflates
 * the layout, runs the WebView through configureWebView, then lets the window draw behind the
 * system bars and hides them. configureWebView wipes cookies and the cache, turns on JavaScript
 * and DOM storage, and turns off caching, so every page starts with no stored state. When no URL
 * is supplied, the screen stays blank.
 */
package ru.telvolin.components.browser

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.annotation.Keep as Keep2
import ru.dortavo.mtsliveapp.R

@Keep2
internal class SdkWebActivityLegacy : AppCompatActivity() {
    /**
     * Assigned in onCreate after the layout is inflated; reading it before that throws, because it
     * is lateinit.
     */
    private lateinit var webView: WebView

    companion object

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView): WebView {
        // CookieManager is a process-wide singleton, so this clears cookies for every WebView in
        // the app. Passing null means there is no completion callback.
        CookieManager.getInstance().removeAllCookies(null)
        with(webView) {
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing it to an external browser.
            webViewClient = WebViewClient()
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            webChromeClient = WebChromeClient()
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            clearCache(true)
            with(settings) {
                defaultTextEncodingName = "utf-8"
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                // Together with clearCache(true), this makes each load come from the network
                // rather than from stored resources.
                cacheMode = WebSettings.LOAD_NO_CACHE
                setSupportZoom(false)
            }
        }
        return webView
    }

    private fun hideSystemBars() {
        // If no controller is returned, the method exits and the system bars stay visible.
        val windowInsetsController =
            ViewCompat.getWindowInsetsController(window.decorView) ?: return
        // Configure the behavior of the hidden system bars (show transiently on swipe)
        windowInsetsController.systemBarsBehavior = 2
        // Hide both the status bar and the navigation bar
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sdk_osp_view)
        val view = findViewById<WebView>(R.id.webView)
        webView = configureWebView(view)

        // включение отображения за границами экрана SafeZone
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Runs after setDecorFitsSystemWindows(false), so the content extends into the space the
        // hidden bars leave.
        hideSystemBars()

        // A missing "extra_url" extra gives null, and nothing is loaded.
        val url = intent.getStringExtra("extra_url")

        if (url != null) {
            webView.loadUrl(url)
        }
    }
}
