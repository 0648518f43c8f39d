/*
 * Decides where WebView navigations go, serves some requests locally, and reports page lifecycle
 * and errors to a WebViewStateListener. Both shouldOverrideUrlLoading overloads lead to
 * shouldOverrideLoading. It either keeps the load in the WebView, opens the URI in another app
 * through a chooser, or loads a Google Play page instead. Two maps keyed by URL link the
 * callbacks: onPageStarted resets an entry, the error callbacks record failures, and
 * onPageFinished reports only the first finish of a load that had no recorded error.
 */
package ru.telvolin.push.unc.presentation.ui

import push.test.toHex8

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.annotation.Keep
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat

import java.io.BufferedInputStream

import ru.dortavo.mtsliveapp.R
import ru.telvolin.push.unc.domain.UncError
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.deeplink.UriHelper
import ru.telvolin.push.utils.extensions.aboutBlank

@Keep
class UncWebViewClient(
    private val webViewStateListener: WebViewStateListener,
    private val assetLoader: WebViewAssetLoader,
) : WebViewClientCompat() {

    /**
     * False after onPageStarted and true once onPageFinished has reported the URL; a missing key
     * means the load never started here.
     */
    private val pageHistory = mutableMapOf<String, Boolean>()
    /**
     * Holds the last reported error for each error target; onPageStarted clears the entry to null,
     * and a non-null entry stops onPageFinished from reporting that URL.
     */
    private val errorHistory = mutableMapOf<String, UncError?>()

    /**
     * A /favicon.ico path on any host, in any letter case, gets favicon.png from the assets; every
     * other URL goes to the asset loader. A null result lets the WebView fetch the URL itself, and
     * runCatching also gives null if the asset cannot be opened.
     */
    private fun shouldInterceptRequest(context: Context, url: String): WebResourceResponse? {
        return runCatching {
            if (Uri.parse(url).path.equals("/favicon.ico", ignoreCase = true)) {
                context
                    .resources
                    .assets
                    .let { WebResourceResponse("image/png", null, BufferedInputStream(it.open("favicon.png"))) }
            } else {
                assetLoader.shouldInterceptRequest(Uri.parse(url))
            }
        }.getOrNull()
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url ?: return false
        val res = shouldOverrideLoading(view, uri)

        Logging.d("WOWOW UncWebViewClient::shouldOverrideUrlLoading $res for ${uri.hashCode().toHex8()}: $uri")
        return res
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        return shouldInterceptRequest(view.context, request.url.toString())
    }

    @Deprecated("", level = DeprecationLevel.WARNING)
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (url == null) return false
        val uri = Uri.parse(url)
        return shouldOverrideLoading(view, uri)
    }

    @Deprecated("", level = DeprecationLevel.WARNING)
    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        return shouldInterceptRequest(view.context, url)
    }

    /**
     * Returns null when no installed activity resolves the plain ACTION_VIEW intent, so callers
     * can fall back. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity
     * context, and it is added to the chooser as well because the chooser is the intent that is
     * started.
     */
    private fun getChooserActivityIntent(url: Uri, context: Context): Intent? {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            data = url
        }

        val chooserTitle = context.resources.getString(R.string.chooser_title)
        val chooserIntent = Intent.createChooser(intent, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val resolved = intent.resolveActivity(context.packageManager)
        return chooserIntent.takeIf { resolved != null }
    }

    /**
     * True when there is no entry or the entry is false. For example, after onPageStarted sets
     * false this returns true; after the first report sets true it returns false.
     */
    private fun isFinishedFirstTime(url: String): Boolean {
        return pageHistory[url]?.let { !it } ?: true
    }

    /**
     * Starts the chooser and returns true, or returns false with no side effect when no app
     * handles the URI.
     */
    private fun isLoadingOverridden(url: Uri, context: Context): Boolean {
        return getChooserActivityIntent(url, context)?.also(context::startActivity) != null
    }

    private fun isNotFailed(url: String): Boolean {
        return errorHistory[url] == null
    }

    /**
     * When UriHelper finds a package name, the WebView loads that app's store page and this
     * returns true, which cancels the original load.
     */
    private fun isRedirectedToGooglePlay(url: Uri, webView: WebView): Boolean {
        return UriHelper.resolvePackageName(url)?.also { loadGooglePlayUrl(webView, it) } != null
    }

    private fun loadGooglePlayUrl(webView: WebView, packageName: String) {
        webView.loadUrl("https://play.google.com/store/apps/details?id=$packageName")
    }

    private fun logWebHistory(view: WebView) {
        val history = view.copyBackForwardList()

        for (i in 0 until history.size) {
            Logging.d("WOWOW ->> History item $i: ${history.getItemAtIndex(i).url.hashCode().toHex8()}, ${history.getItemAtIndex(i).url}")
        }

        Logging.d("WOWOW ..... History current item ${history.currentItem?.url.hashCode().toHex8()}, ${history.currentItem?.url}")
    }

    /**
     * The checks run in order: isUncUri URIs always stay in the WebView. isMmUri or isMoskvaUri
     * URIs that have a deeplink go to an app or its store page. Login URIs are then checked for a
     * onelink, a UNC auth callback (kept in the WebView) and a custom URI. Any other non-network
     * URI is handed out. Returning true stops the WebView's own load.
     */
    private fun shouldOverrideLoading(view: WebView, url: Uri): Boolean {
        if (UriHelper.isUncUri(url)) {
            // ничего не делаем
            return false
        }
        if (UriHelper.isMmUri(url) || UriHelper.isMoskvaUri(url)) {
            UriHelper.getMmDeeplink(url)?.let { mmUrl ->
                return isLoadingOverridden(mmUrl, view.context) || isRedirectedToGooglePlay(mmUrl, view)
            }
        }
        if (UriHelper.isLoginUri(url)) {
            // If no app handles the onelink, this returns false and the WebView loads the login
            // URL itself; there is no store fallback on this path.
            UriHelper.getRedirectToOnelink(url)?.let { onelink ->
                return isLoadingOverridden(onelink, view.context)
            }
            if (UriHelper.getRedirectToUncAuthCallback(url) != null) {
                return false
            }
            return UriHelper.getRedirectToCustomUri(url)?.let { customUri ->
                isLoadingOverridden(customUri, view.context) || isRedirectedToGooglePlay(
                    customUri,
                    view
                )
            } ?: false
        }
        // isNetworkUrl is true only for http and https. So, for example, a tel: URI goes to the
        // chooser, or failing that to the package lookup.
        return if (!URLUtil.isNetworkUrl(url.toString())) {
            if (isLoadingOverridden(url, view.context)) {
                true
            } else {
                isRedirectedToGooglePlay(url, view)
            }
        } else {
            false
        }
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        Logging.d("WOWOW UncWebViewClient::onPageCommitVisible ${url.hashCode().toHex8()}")
        super.onPageCommitVisible(view, url)
        webViewStateListener.onPageVisible(view, url)
    }

    /**
     * WebView can call this more than once per URL. For example, after start A the first finish of
     * A is reported and A is marked true, and later finishes are ignored until A starts again.
     */
    override fun onPageFinished(view: WebView, url: String) {
        Logging.d("WOWOW UncWebViewClient::onPageFinished ${url.hashCode().toHex8()}, $url finished ")
        super.onPageFinished(view, url)

        logWebHistory(view)

        // Обрабатываем только первое завершение загрузки страницы без ошибок
        if (isFinishedFirstTime(url) && isNotFailed(url)) {
            Logging.d("WOWOW UncWebViewClient::onPageFinished ${url.hashCode().toHex8()}, $url firstTime/notFailed ")
            pageHistory[url] = true
            // Cookies are enabled and flushed to storage before the listener hears of the finish.
            CookieManager.getInstance().apply {
                setAcceptCookie(true)
                acceptCookie()
                flush()
            }
            webViewStateListener.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(
        view: WebView,
        url: String?,
        favicon: Bitmap?,
    ) {
        Logging.d("WOWOW UncWebViewClient::onPageStarted ${url.hashCode().toHex8()}, $url")
        super.onPageStarted(view, url, favicon)
        // A null URL changes neither map. Clearing the error lets a reload of a URL that failed
        // earlier report its finish again.
        if (url != null) {
            pageHistory[url] = false
            errorHistory[url] = null
            webViewStateListener.onPageStarted(view, url)
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceErrorCompat
    ) {
        var newError: UncError.ResourceError = UncError.resourceError(view.context, request, error)

        // Only failures of the main frame, or of a target that isUncUri accepts, are recorded and
        // reported; other subresource errors only reach the superclass.
        if (request.isForMainFrame || UriHelper.isUncUri(newError.target)) {
            Logging.d("WOWOW UncWebViewClient::onReceivedError code=${newError.code}, ${request.url.toString().hashCode().toHex8()}, url=${request.url}")
            errorHistory[newError.target.toString()] = newError
            webViewStateListener.onNetworkError(newError)
            view.aboutBlank()
        }

        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        val newError: UncError.Http = UncError.httpError(request, errorResponse)

        if (request.isForMainFrame || UriHelper.isUncUri(newError.target)) {
            Logging.d("WOWOW UncWebViewClient::onReceivedHttpError code=${newError.code}, ${request.url.toString().hashCode().toHex8()}, url='${request.url}'")
            // страница начала загружаться, но ещё не завершилась
            if (pageHistory[request.url.toString()] == false) {
                errorHistory[newError.target.toString()] = newError
                webViewStateListener.onHttpError(newError)
                view.aboutBlank()
            }
        }
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError,
    ) {
        // The superclass method is not called, so the default cancel does not run here. The
        // handler travels inside the error that UncError.sslError builds, so what happens to the
        // load depends on the listener.
        val sslError = UncError.sslError(error, handler)
        webViewStateListener.onSslError(sslError)
    }
}
