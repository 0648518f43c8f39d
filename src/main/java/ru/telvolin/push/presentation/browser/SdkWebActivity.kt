/*
 * Hosts the SDK web view for a notification. It themes the window and configures the view, then
 * waits on SdkInjector.initEvents before injecting the presenter. The presenter builds the URL to
 * open and receives the launching intent for its opened and push-tap calls. The presenter answers
 * through callback, whose URL the web view loads. As the WebViewStateListener, it tracks lastError
 * and pageFinished across page events, showing the progress bar only until a page has finished and
 * swapping in a bundled failure page after a network or HTTP error. A back request from page
 * script closes the whole task.
 */
package ru.telvolin.push.presentation.browser

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings

import androidx.lifecycle.lifecycleScope

import app.ui.binding3.WebViewBinding

import app.di8.SdkInjector

import push.helpers.hide
import push.helpers.show

import androidx.core.view.WindowCompat as InsetsControllerFactory

import javax.inject.Inject

import kotlinx.coroutines.launch

import pushutil.createAssetLoader

import ru.dortavo.mtsliveapp.R
import ru.telvolin.push.presentation.ui.Contract
import ru.telvolin.push.presentation.ui.SdkBaseActivity
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.sdk.SdkCallback
import ru.telvolin.push.unc.domain.UncError
import ru.telvolin.push.unc.presentation.ui.WebViewStateListener
import ru.telvolin.push.utils.Logging

class SdkWebActivity : SdkBaseActivity(), WebViewStateListener, OnNavigationUpListener {

    @Inject
    lateinit var presenter: Contract.Presenter

    /**
     * Set by network and HTTP errors and consumed by onPageFinished; null means no error is
     * pending for the current load.
     */
    private var lastError: UncError? = null
    /**
     * True once any page has finished since the last onResume, which suppresses the progress bar
     * for every later page start until the next onResume.
     */
    private var pageFinished: Boolean = false
    private val binding: WebViewBinding by lazy(LazyThreadSafetyMode.NONE) { WebViewBinding.inflate(layoutInflater) }
    private val callback = object : SdkCallback<String> {

        override fun onSuccess(data: String) {
            binding.webView.loadUrl(data)
        }

        override fun onError(description: String?) {
            description?.let {
                Logging.e(description)
                PushSdk.err(description)
            }
            // When the presenter fails, loads notificationUri unchanged, or about:blank if it is
            // empty, so the view always gets a page to load.
            val url = notificationUri.let { if (it.isEmpty()) "about:blank" else it }
            binding.webView.loadUrl(url)
        }
    }
    private val isDarkTheme: Boolean by lazy {
        resources.getBoolean(R.bool.uncDarkTheme)
    }

    private fun applyTheme() {
        if (isDarkTheme) {
            setTheme(R.style.BaseSdkTheme_Dark)
            window.apply {
                // The dark theme draws edge to edge behind the system bars and hides them, while
                // the light theme keeps content inside the bars.
                InsetsControllerFactory.setDecorFitsSystemWindows(this, false)
                hideSystemBars()
            }
        } else {
            setTheme(R.style.BaseSdkTheme)
            InsetsControllerFactory.setDecorFitsSystemWindows(window, true)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate because setTheme must be applied before the activity's views
        // are created.
        applyTheme()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.webView.configure()
        adjustSystemBarsColor()
        intent.parseInTermsData()
        injectDependencies()
    }

    override fun onResume() {
        super.onResume()
        pageFinished = false
    }

    override fun injectDependencies() {
        // The presenter is lateinit, so it is touched only after injectSdkWebActivity in the same
        // collection step. Every emission of initEvents injects again and repeats the URL build
        // and both presenter calls.
        lifecycleScope.launch {
            SdkInjector.initEvents.collect {
                SdkInjector.injectSdkWebActivity(this@SdkWebActivity)
                presenter.run {
                    makeUpUrl(notificationUri, callback)
                    sendCallbackOpened(intent)
                    sendAnalyticsPushTap(intent)
                }
            }
        }
    }

    private fun closeTask() {
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        // finishAndRemoveTask finishes every activity in this task and removes the task from the
        // recents list.
        finishAndRemoveTask()
    }

    override fun onNavigationUp() {
        closeTask()
    }

    override fun onNetworkError(error: UncError.ResourceError) {
        Logging.d("WOWOW SdkWebActivity::onNetworkError")
        lastError = error
    }

    override fun onHttpError(error: UncError.Http) {
        Logging.d("WOWOW SdkWebActivity::onNetworkError")
        lastError = error
    }

    override fun onSslError(error: UncError.Ssl) = Unit

    override fun onPageVisible(view: View, url: String) = Unit

    override fun onRefresh() = Unit

    override fun onDidFinish(view: View, url: String?) = Unit

    override fun onPageStarted(view: View, url: String) {
        Logging.d("WOWOW SdkWebActivity::onPageStarted $url")
        if (!pageFinished) {
            binding.progressBar.show()
        }
    }

    override fun onPageFinished(view: View, url: String) {
        Logging.d("WOWOW SdkWebActivity::onPageFinished $url")
        binding.progressBar.hide()
        pageFinished = true
        // lastError is cleared before the failure page loads, so that page's own onPageFinished
        // does not load it again in a loop. SSL errors never set lastError, so they never lead
        // here.
        if (lastError != null) {
            lastError = null
            binding.webView.loadUrl(FAIL_HTML)
        }
    }

    companion object {
        /**
         * The URL uses the default domain of androidx WebViewAssetLoader, matching the asset
         * loader handed to SdkWebViewClient in configure.
         */
        private const val FAIL_HTML = "https://appassets.androidplatform.net/assets/sdk_web_failure.html"
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun SdkWebView.configure(): SdkWebView {
        // CookieManager is shared by all web views in the app, so each onCreate wipes cookies for
        // every one of them, not only this view.
        CookieManager.getInstance().removeAllCookies(null)

        webViewClient = SdkWebViewClient(this@SdkWebActivity, createAssetLoader())
        onNavigationUpListener = this@SdkWebActivity

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        webChromeClient = WebChromeClient()
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        focusable = View.FOCUSABLE
        isFocusableInTouchMode = true

        settings.apply {
            // JavaScript is on so page script can call the JsBridge object that SdkWebView
            // registers, while file and content URL access stay off.
            allowFileAccess = false
            allowContentAccess = false
            setDefaultTextEncodingName("utf-8")
            @SuppressLint("SetJavaScriptEnabled")
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
        }
        return this
    }
}
