/*
 * Passes WebView page events to a WebViewClientPlugin and turns load and SSL failures into
 * exceptions for an optional error handler. A disconnected flag, set by the offline error and
 * cleared when a page starts, decides whether the view is shown when a page commits. Failures also
 * send the time elapsed since LoadUrlAction's TRACE_PAGE_LOAD stamp to WebViewMetrics. SSL errors
 * are settled by checking the server certificate with a TlsCertificateProvider.
 */
package ru.telvolin.profile.ui.common

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.telvolin.profile.ProfileSdk
import ru.telvolin.profile.core.logger.EventTimer
import ru.telvolin.profile.exceptions.WebViewException
import ru.telvolin.profile.exceptions.WebViewSslException
import ru.telvolin.profile.ui.common.plugins.WebViewClientPlugin
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import tls.TlsCertificateProvider

open class BaseWebViewClient(
    private val webViewPlugin: WebViewClientPlugin,
    protected val errorHandler: ((Throwable) -> Unit)?,
    private val tlsProvider: TlsCertificateProvider
) : WebViewClient() {

    /**
     * Only the offline error sets this, and onPageStarted clears it, so it always describes the
     * current load.
     */
    private var disconnected = false
    private val pageLoadTracer = WebViewMetrics(ProfileSdk.getMetricaReporter())

    /**
     * Uses the SDK's login provider for certificate checks.
     */
    constructor(
        webViewPlugin: WebViewClientPlugin,
        errorHandler: ((Throwable) -> Unit)?
    ) : this(
        webViewPlugin = webViewPlugin,
        errorHandler = errorHandler,
        tlsProvider = ProfileSdk.getLoginProvider()
    )

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        webViewPlugin.onLoadingChanged(view, url, isReload)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        // A page that commits after an offline error stays hidden.
        view?.visibility = if (disconnected.not()) View.VISIBLE else View.GONE
        // With PluginCallbacks as the plugin, this hides the progress indicator.
        webViewPlugin.shouldOverrideString(view, url)
        super.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        webViewPlugin.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        disconnected = false
        webViewPlugin.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        // Going offline is only recorded: there is no handler call, no metric and no super call,
        // and the view is hidden when the page commits.
        if (description == "net::ERR_INTERNET_DISCONNECTED") {
            disconnected = true
            return
        } else {
            errorHandler?.invoke(WebViewException(description ?: "unknown", errorCode, failingUrl))
        }
        // The duration comes from the TRACE_PAGE_LOAD stamp that LoadUrlAction sets before each
        // load.
        pageLoadTracer.reportPageFinished(
            duration = EventTimer.takeElapsed("TRACE_PAGE_LOAD", false),
            source = failingUrl,
            elementId = description
        )
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    /**
     * HTTP error statuses only report a metric with the URL and the reason phrase; the error
     * handler is not called.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        pageLoadTracer.reportPageFinished(
            duration = EventTimer.takeElapsed("TRACE_PAGE_LOAD", false),
            source = request?.url?.toString(),
            elementId = errorResponse?.reasonPhrase
        )
        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * Every path ends in proceed or cancel. The certificate is rebuilt from the bytes that
     * SslCertificate.saveState keeps under x509-certificate, then checked by tlsProvider; a
     * trusted certificate proceeds.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        try {
            val x509certificate = SslCertificate.saveState(error.certificate)
                .getByteArray("x509-certificate")
                ?.let { data ->
                    val certificateFactory = CertificateFactory.getInstance("X.509")
                    certificateFactory.generateCertificate(data.inputStream()) as X509Certificate
                }
            if (x509certificate != null) {
                if (tlsProvider.isCertificateTrusted(x509certificate)) {
                    handler.proceed()
                } else {
                    // An untrusted certificate for the page's own host counts as an error: for
                    // example, a page on host a with an error URL on host a throws here and is
                    // reported in the catch block.
                    val currentHost = view.url?.let { Uri.parse(it).host }
                    if (currentHost == Uri.parse(error.url).host) {
                        throw IllegalStateException("Wrong certificate sign")
                    }
                    // untrusted certificates of other hosts are rejected without reporting
                    handler.cancel()
                }
            } else {
                // Missing certificate bytes also go through the reporting path.
                throw IllegalStateException("x509Certificate is empty")
            }
        } catch (e: Throwable) {
            // Any failure, whether thrown above or raised while parsing, is reported as a
            // WebViewSslException carrying the SSL primary error and the page URL, and then the
            // request is cancelled.
            val description = e.localizedMessage ?: "ssl error"
            errorHandler?.invoke(
                WebViewSslException(
                    message = description,
                    code = error.primaryError,
                    failingUrl = view.url
                )
            )
            handler.cancel()
        }
    }
}
