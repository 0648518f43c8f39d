/*
 * Decides which navigations inside the SDK's WebView are handled outside it, serves matching
 * requests from the asset loader, and reports page lifecycle and main-frame errors to a
 * WebViewStateListener. Both the old and new overloads of shouldOverrideUrlLoading lead into
 * shouldOverrideLoading, and both shouldInterceptRequest overloads lead into the Context/String
 * variant. onPageStarted clears the URL's entries in pageHistory and errorHistory. The error
 * callbacks record main-frame failures in errorHistory, and onPageFinished reads both maps. As a
 * result, the listener hears at most one finish per start and no finish for a URL that has a
 * recorded error.
 */
package ru.telvolin.push.presentation.browser

import android.annotation.TargetApi
import android.content.Context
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

import push.test.toHex8

import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.unc.domain.UncError
import ru.telvolin.push.unc.presentation.ui.WebViewStateListener
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.deeplink.UriHelper
import ru.telvolin.push.utils.extensions.aboutBlank

@Keep
class SdkWebViewClient(
    private val webViewStateListener: WebViewStateListener,
    private val assetLoader: WebViewAssetLoader
) : BaseWebViewClient() {

    // Ресурсы отдаются через assetLoader
    override fun shouldInterceptRequest(context: Context, url: String): WebResourceResponse? {
        // WebViewAssetLoader returns null when no path handler matches, and the WebView then loads
        // the request normally.
        return assetLoader.shouldInterceptRequest(Uri.parse(url))
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // A missing URL returns false, so the WebView handles the navigation itself.
        val uri: Uri = request.url ?: return false
        return shouldOverrideLoading(view, uri).also {
            Logging.d("SdkWebViewClient::shouldOverrideUrlLoading $it for ${uri.hashCode().toHex8()}: $uri")
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val originWebResourceResponse: WebResourceResponse? =
            shouldInterceptRequest(view.context, request.url.toString())
        return originWebResourceResponse
    }

    @Deprecated("Deprecated in Java")
    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (url == null) return false
        return shouldOverrideLoading(view, Uri.parse(url)).also {
            Logging.d("SdkWebViewClient::shouldOverrideUrlLoading $it for ${url.hashCode().toHex8()}: $url")
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("OverridingDeprecatedMember")
    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        val originWebResourceResponse: WebResourceResponse? =
            shouldInterceptRequest(view.context, url)
        return originWebResourceResponse
    }

    /**
     * True when the URL has no pageHistory entry or its entry is false (started but not finished).
     * It is false once the entry is true.
     */
    private fun String.isFinishedFirstTime() = pageHistory[this]?.let { !it } ?: true

    /**
     * True only when errorHistory has no error for this URL. A stored null, as written by
     * onPageStarted, also counts as not failed.
     */
    private fun String.isNotFailed() = errorHistory[this].let { it == null }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // WebView can report several finishes for one load. The pageHistory flag passes only the
        // first, and a recorded main-frame error suppresses it entirely.
        if (url.isFinishedFirstTime() && url.isNotFailed()) {
            PushSdk.log("SdkWebViewClient::onPageFinished $url")
            pageHistory[url] = true

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.acceptCookie()
            // flush writes the cookies gathered during the page load to persistent storage before
            // the listener is told the page is done.
            cookieManager.flush()

            webViewStateListener.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        PushSdk.log("SdkWebViewClient::onPageStarted $url")
        super.onPageStarted(view, url, favicon)
        // Each new start resets the URL's state. A reload can therefore report a finish again, and
        // an earlier error no longer blocks it.
        url?.let { url ->
            pageHistory[url] = false
            errorHistory[url] = null
            webViewStateListener.onPageStarted(view, url)
        }
    }

    // Ошибки во время запроса ресурсов
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
        super.onReceivedError(view, request, error)
        val networkError = UncError.resourceError(view.context, request, error)
        // выводим во вьюху ошибку, только если ошибка произошла при загрузке главного контейнера страницы
        if (request.isForMainFrame) {
            PushSdk.logError(networkError.description)
            // The key is the error's target, not the request URL. The finish is suppressed only if
            // that target's string matches the URL that onPageFinished receives.
            errorHistory[networkError.target.toString()] = networkError
            webViewStateListener.onNetworkError(networkError)
            view.aboutBlank()
        }
        super.onReceivedError(view, request, error)
    }

    // Ошибки сервера по HTTP-статусу
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        val httpError = UncError.httpError(request, errorResponse)
        // выводим во вьюху ошибку, только если ошибка произошла при загрузке главного контейнера страницы
        // условие что URL не загружен ранее
        if (request.isForMainFrame && pageHistory[request.url.toString()] == false) {
            PushSdk.logError(httpError.description)
            errorHistory[httpError.target.toString()] = httpError
            webViewStateListener.onHttpError(httpError)
            view.aboutBlank()
        }
    }

    // SSL-ошибки
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // This only logs the failing URL; how the error is resolved is left to the base class.
        PushSdk.logError("$SSL_ERROR_PREFIX ${error?.url}")
        super.onReceivedSslError(view, handler, error)
    }

    // Перехватывает диплинки и не-сетевые ссылки, сетевые грузятся в WebView
    override fun shouldOverrideLoading(view: WebView, url: Uri): Boolean {
        // Deeplink hosts are checked first. If getMmDeeplink returns null, control falls through
        // to the checks below.
        if (UriHelper.isMmUri(url) || UriHelper.isMoskvaUri(url)) {
            val mmDeeplink = UriHelper.getMmDeeplink(url)
            // The || short-circuits, so the Google Play redirect is attempted only when
            // isLoadingOverridden returns false.
            mmDeeplink?.run { return isLoadingOverridden(this, view.context) || isRedirectedToGooglePlay(this, view) }
        }
        return when {
            // For login URLs, a Onelink redirect takes priority over a custom-scheme redirect. If
            // neither is present, the result is false and the login page loads in the WebView.
            UriHelper.isLoginUri(url) -> {
                val onelinkUrl = UriHelper.getRedirectToOnelink(url)
                if (onelinkUrl != null) {
                    return isLoadingOverridden(onelinkUrl, view.context)
                }

                val customScheme = UriHelper.getRedirectToCustomUri(url)
                if (customScheme != null) {
                    return isLoadingOverridden(customScheme, view.context)
                }

                false
            }
            // Ordinary network URLs, meaning http or https ones, stay in the WebView. Any other
            // scheme goes to the external handlers.
            URLUtil.isNetworkUrl(url.toString()) -> false
            else -> isLoadingOverridden(url, view.context) || isRedirectedToGooglePlay(url, view)
        }
    }

    companion object {
        private const val SSL_ERROR_PREFIX = "SSL error occurred while loading a resource"
    }
}
