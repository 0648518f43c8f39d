/*
 * Manages one WebView that shows a login or portal page and a small exit button drawn over it.
 * loadAuthorizedPage and showAuthError build a fresh WebView each time they run. At least one of
 * them must run before bind, loadInAppUrl or showErrorState, because those read the lateinit
 * webView and throw until it is set. The exit button is created once and reused across WebView
 * instances. It is attached to the WebView's parent when the login form finishes, and removed when
 * the form starts or a new page is loaded. Error counts reach the page as calls into a JavaScript
 * function.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import pushres.Bools
import pushres.Constants
import ru.dortavo.mtsliveapp.R.dimen as Dimens
import ru.dortavo.mtsliveapp.R.id as IdRes
import pushutil.createAssetLoader
import ru.telvolin.push.unc.Unc
import ru.telvolin.push.unc.domain.UncError
import ru.telvolin.push.unc.domain.repository.UncErrorCount
import ru.telvolin.push.unc.presentation.ui.UncWebViewClient
import ru.telvolin.push.unc.presentation.ui.WebViewStateListener
import ru.telvolin.push.unc.utils.CookieHelper
import ru.telvolin.push.utils.Logging

internal class UncWebViewController(private val webViewStateListener: WebViewStateListener) {

    private lateinit var webView: UncWebView
    /**
     * Built on first access from the context of whichever WebView exists at that moment, so
     * webView must already be initialized, and every later WebView reuses this same button.
     */
    private val exitButton: ImageButton by lazy { createExitButton() }

    private fun createExitButton() : ImageButton {
        val ctx: Context = webView.context
        val size: Int = ctx.resources.getDimensionPixelSize(Dimens.exitButtonSize)
        val margin: Int = ctx.resources.getDimensionPixelSize(Dimens.exitButtonMargin)
        return ImageButton(ctx).also {
            it.id = IdRes.exitButton
            // The button is a square of exitButtonSize pixels pinned to the top-end corner, with
            // margins only on the top and end sides.
            val layoutParams = FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END)
            layoutParams.setMargins(0, margin, margin, 0)
            it.layoutParams = layoutParams
            it.setImageResource(Constants.exitButtonIcon)
            val backgroundDrawable = ContextCompat.getDrawable(ctx, Constants.exitButtonBackground)
            it.background = backgroundDrawable
        }
    }

    private fun notifyNavigationUp(navigationUpListener: Unc.OnNavigationUpListener?, view: View?) {
        navigationUpListener?.onNavigationUp()
    }

    class Placeholder {

    }

    private fun resolvePlaceholder(context: Context) : Placeholder? {
        return null
    }

    /**
     * Any running fade is cancelled before the button is detached, and the early return makes
     * repeated calls do nothing once it has no parent.
     */
    private fun hideExitButton() {
        exitButton.let {
            it.animation?.cancel()
            it.animation?.reset()
            val parent = it.parent
            if (parent == null) {
                // already removed
                return
            }
            (parent as? ViewGroup)?.removeView(it)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun recreateWebView(context: Context, navigationUpListener: Unc.OnNavigationUpListener?) {
        // The old instance is stopped, detached and destroyed before it is replaced, so only the
        // newest WebView stays in the view hierarchy.
        if (::webView.isInitialized) {
            webView.stopLoading()
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        webView = UncWebView(context).also {
            it.id = IdRes.uncWebView
            it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            it.overScrollMode = View.OVER_SCROLL_NEVER
            it.onNavigationUpListener = navigationUpListener
            it.webViewStateListener = webViewStateListener
            it.isVerticalScrollBarEnabled = false
            it.isHorizontalScrollBarEnabled = false
            it.webChromeClient = WebChromeClient()
            it.isFocusableInTouchMode = true
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // File and content access are turned off while JavaScript and DOM storage are turned
            // on; the on-screen zoom controls stay hidden.
            it.settings.allowFileAccess = false
            it.settings.allowContentAccess = false
            it.settings.defaultTextEncodingName = "utf-8"
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.settings.loadWithOverviewMode = true
            it.settings.useWideViewPort = true
            it.settings.builtInZoomControls = true
            it.settings.displayZoomControls = false
            it.settings.setCacheMode(WebSettings.LOAD_DEFAULT)
            it.settings.setSupportZoom(false)
        }
    }

    private fun showExitButton() {
        Logging.d("WOWOW showExitButton")
        // The button is detached first because a view that already has a parent cannot be added
        // again. It is shown only when the WebView sits in a ViewGroup, which means after bind.
        hideExitButton()
        (webView.parent as? ViewGroup)?.let {
            it.addView(exitButton)
            exitButton.let {
                // Alpha starts at 0 and the fade is posted, so it begins after the view has been
                // attached and laid out.
                it.alpha = 0f
                it.post {
                    animateFadeIn(it)
                }
            }
        }
    }

    private fun animateFadeIn(view: View) {
        view.animate().alpha(1f).setDuration(200)
    }

    fun bind(container: ViewGroup) {
        Logging.d("WOWOW UncWebViewController::bind")
        (webView.parent as? ViewGroup)?.removeView(webView)
        container.addView(webView)
        webView.requestFocus()
    }

    fun loadInAppUrl(uri: String) {
        Logging.d("WOWOW UncWebViewController::loadInAppUrl $uri")
        webView.loadUrl(uri)
    }

    fun onLoginFormFinished() {
        Logging.d("WOWOW UncWebViewController::onLoginFormFinished")
        showExitButton()
    }

    fun onLoginFormStarted() {
        Logging.d("WOWOW UncWebViewController::onLoginFormStarted")
        hideExitButton()
    }

    fun loadAuthorizedPage(accessToken: String, idToken: String, isRoaming: Boolean, context: Context, loginFormUrl: String?, navigationUpListener: Unc.OnNavigationUpListener?) {
        // Cookies are cleared before the new WebView is built, so the token-based load does not
        // start from the cookies of an earlier session.
        CookieHelper.clearCookies()
        recreateWebView(context, navigationUpListener)
        webView.webViewClient = UncWebViewClient(webViewStateListener, createAssetLoader(context))
        exitButton.let {
            (it.parent as? ViewGroup)?.removeView(it)
            // The click handler is replaced on every call, so it always uses the latest
            // navigationUpListener.
            exitButton.setOnClickListener { v: View? -> notifyNavigationUp(navigationUpListener, v) }
        }
        resolvePlaceholder(context)
        var url: String? = loginFormUrl
        // The test flag overrides loginFormUrl completely. Otherwise loginFormUrl is used, and the
        // production URL fills in only when it is null. For example, with the flag false and
        // loginFormUrl null, the default portal URL is loaded.
        if (context.resources.getBoolean(Bools.useTestUrl)) {
            url  = "https://test.portal.example/mobile"
        } else {
            if (url == null) {
                url = "https://portal.example/mobile"
            }
        }
        webView.postAuthenticatedUrl(accessToken, idToken, isRoaming, url)
        hideExitButton()
    }

    /**
     * The two checks are independent. When both counts are above zero, two JavaScript calls run,
     * the network message first and then the service message. The result is true if either count
     * is positive and false when both are zero or less.
     */
    fun showErrorState(errorCount: UncErrorCount) : Boolean {
        var result = false
        if (errorCount.networkCount > 0) {
            result = true
            webView.loadUrl("javascript:window.getEventsFromJsBridge(['Нет интернета']);")
        }
        if (errorCount.serviceCount > 0) {
            result = true
            webView.loadUrl("javascript:window.getEventsFromJsBridge(['Сервис временно недоступен']);")
        }
        return result
    }

    fun showAuthError(context: Context, authError: UncError.Token, navigationUpListener: Unc.OnNavigationUpListener?) {
        // Unlike loadAuthorizedPage, this does not clear cookies or detach the exit button before
        // loading the error page in a fresh WebView.
        recreateWebView(context, navigationUpListener)
        webView.webViewClient = UncWebViewClient(webViewStateListener, createAssetLoader(context))
        loadInAppUrl(authError.errorPageUri)
    }

}
