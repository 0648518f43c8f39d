/*
 * Drives the WebView that hosts the login form: it watches page loads, turns load, HTTP and TLS
 * failures into form errors, and decides which navigations stay in the view. onPageStarted arms a
 * per-page timeout timer, which page finish, main-frame errors and validator success cancel.
 * Failures go through reportLoadError or handleError, both of which notify the optional callback
 * and the form holder. Navigation passes three gates in order: scheme, host allowlist, then the
 * redirect validator, which ends the flow on success by blanking the WebView.
 */
package ru.telvolin.sso.network

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.CountDownTimer
import android.webkit.ClientCertRequest
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.concurrent.TimeUnit

import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.AuthFormException
import ru.telvolin.sso.data.ValidatorResult
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.network.tls.TLSProvider
import ru.telvolin.sso.view.SSOAuthFormCallback
import ru.telvolin.sso.view.SSOAuthFormHolder
import ru.telvolin.sso.view.WebViewPlugInDelegate
import ru.telvolin.sso.view.loginWebView

internal class AuthWebViewClient(
    private val tlsProvider: TLSProvider?,
    private val webClientListener: SSOAuthFormHolder,
    private val internalHosts: Set<String>,
    private val plugInHost: WebViewPlugInDelegate?,
    private val logPrefix: String?
) : WebViewClient() {

    /**
     * Set after construction; while null, every URL that passes the scheme and host checks is
     * simply loaded.
     */
    var urlValidator: RedirectValidator? = null
    var callback: SSOAuthFormCallback? = null
    /**
     * Sixty seconds by default; read on each onPageStarted, so a change applies from the next page
     * load.
     */
    internal var timeoutMillis = TimeUnit.SECONDS.toMillis(60L)
    /**
     * Holds at most one timer; each path that ends a page cancels it and sets this back to null.
     */
    private var timer: CountDownTimer? = null

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // deprecated：使用 WebResourceError 版本
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Errors without a request are dropped; only main-frame failures fail the form, and
        // subresource failures are only logged.
        request ?: return
        if (request.isForMainFrame) {
            val errorMessage = error?.description?.toString()
            reportLoadError(errorMessage, error?.errorCode, request.url.toString())
        } else {
            ServiceLocator.universalLogger.value.e(
                tag = "AuthForm::onReceivedError",
                message = "description: ${error?.description}, failingUrl: ${request.url}",
                extra = logPrefix
            )
        }
    }

    /**
     * Used for certificate and validator failures, which go to the SSO logger rather than the
     * universal one.
     */
    private fun handleError(e: Exception, url: String) {
        callback?.onAuthError(e)
        ServiceLocator.logger?.log(SSOLog.Error("[AuthForm::handleError] onError: $e, url: $url", category = SSOLogCategory.WEBVIEW))
        webClientListener.form.onError()
    }

    internal fun reportLoadError(
        errorDescription: String?,
        errorCode: Int?,
        failingUrl: String
    ) {
        // Stops the timeout so a page that already failed does not report again when the timer
        // runs out.
        timer?.cancel()
        timer = null

        // Normalizes the description, e.g. "net::ERR_NAME_NOT_RESOLVED" with code -2 becomes "net
        // err name not resolved, code - -2"; a null or empty description gives "NO_MESSAGE".
        val desc = errorDescription?.replace("::", " ")
            ?.replace("_", " ")
            ?.lowercase(Locale.ROOT)
            ?.takeUnless { it.isEmpty() }
            ?: "NO_MESSAGE"
        val message = "$desc, code - $errorCode"
        webClientListener.form.onError()
        callback?.onAuthError(AuthFormException(message, failingUrl))
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        plugInHost?.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        plugInHost?.delegate?.onPageFinished(view, url)
        // A finished page disarms the timeout, so the limit applies to each page load separately.
        timer?.cancel()
        timer = null
        url?.let {
            if (it.contains("/UI/Login?")) {
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        timer?.cancel()
        // The previous timer is cancelled first so chained loads never leave two timers running;
        // timeoutMillis is passed as both timing arguments.
        timer = PageLoadTimer(view, this, timeoutMillis, timeoutMillis).start()
        plugInHost?.delegate?.onPageStarted(view, url, favicon)
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        // A registered plug-in handles client certificate requests; without one the default
        // WebViewClient behaviour applies.
        ServiceLocator.webViewPlugIn?.onReceivedClientCertRequest(view, request)
            ?: super.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // 401 responses are excluded, so authentication challenges never fail the form; other
        // main-frame statuses report their reason phrase and status code.
        if (errorResponse != null &&
            request != null &&
            errorResponse.statusCode != 401
        ) {
            if (request.isForMainFrame) {
                reportLoadError(errorResponse.reasonPhrase, errorResponse.statusCode, request.url.toString())
            } else {
                ServiceLocator.universalLogger.value.e(
                    tag = "AuthForm::onReceivedHttpError",
                    message = "description: ${errorResponse.reasonPhrase}, failingUrl: ${request.url}",
                    extra = logPrefix
                )
            }
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        val definedProvider = tlsProvider
        when {
            // Without a TLS provider the default WebViewClient handling runs, which cancels the
            // load.
            definedProvider == null -> {
                super.onReceivedSslError(view, handler, error)
            }
            error != null -> {
                // Nothing further happens when the error carries no certificate.
                val sslCertificate = error.certificate ?: return
                // read the raw X.509 certificate bytes from the saved state bundle
                val certificateBundle = SslCertificate.saveState(sslCertificate)
                val certificateData = certificateBundle.getByteArray("x509-certificate")
                // A missing byte array is logged and reported through handleError before any
                // parsing is tried.
                if (certificateData == null) {
                    val exception = NullPointerException("x509-certificate data is null")
                    ServiceLocator.universalLogger.value.e(
                        tag = "AuthForm::onReceivedSslError",
                        message = "failedUrl: ${error.url}",
                        e = exception,
                        extra = logPrefix
                    )
                    handleError(exception, error.url)
                    return
                }

                try {
                    val decoded = CertificateFactory.getInstance("X.509")
                    val certificate = decoded.generateCertificate(ByteArrayInputStream(certificateData)) as X509Certificate

                    // The provider alone decides trust, regardless of which SSL error the WebView
                    // reported; a trusted certificate lets the load continue.
                    if (definedProvider.isCertificateTrusted(certificate)) {
                        handler?.proceed()
                    } else {
                        // An untrusted certificate maps the WebView's primary error to a readable
                        // message and throws it, so the catch below handles it the same way as a
                        // parse or cast failure.
                        val errorText = when (error.primaryError) {
                            SslError.SSL_NOTYETVALID -> "The certificate is not yet valid"
                            SslError.SSL_EXPIRED -> "The certificate had expired"
                            SslError.SSL_IDMISMATCH -> "Hostname mismatch"
                            SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted"
                            SslError.SSL_DATE_INVALID -> "The date of the certificate is invalid"
                            else -> "Certificate is invalid"
                        }
                        throw CertificateException(errorText)
                    }
                } catch (e: Exception) {
                    // Any failure here cancels the load and reports the current page URL, using an
                    // empty string when the view has none.
                    handler?.cancel()
                    ServiceLocator.universalLogger.value.e(
                        tag = "AuthForm::onReceivedSslError",
                        message = "${e.message}",
                        e = e,
                        extra = logPrefix
                    )
                    handleError(AuthFormException(e.message ?: "Bad certificate", view?.url), view?.url ?: "")
                }
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // about:blank is always left to the WebView, never validated or sent to another app.
        if (url == "about:blank") return false

        if (url.contains("https://login.sso-host.example/amserver/oauth2/authorize")) {
            // Only signals progress; the URL still goes through the checks below.
            callback?.authForm?.onAuthProcessing?.invoke()
        }

        val parsedUrl = Uri.parse(url)
        // non-http(s) links are handed over to external apps
        val networkSchemes = arrayOf("http", "https")
        // Non-network schemes such as tel: leave the WebView; if no app accepts them,
        // launchExternalApp returns false and the WebView tries to load them itself.
        if (!networkSchemes.contains(parsedUrl.scheme)) {
            return launchExternalApp(view.context, url)
        }
        // An empty set turns this check off.
        if (internalHosts.isNotEmpty()) {
            val hostName = parsedUrl.host
            // A host matches an entry exactly or as a subdomain: with "example.com",
            // "id.example.com" stays but "badexample.com" goes out; a URL without a host always
            // stays.
            if (internalHosts.none { hostName == null || hostName == it || hostName.endsWith(".$it") }) {
                return launchExternalApp(view.context, url)
            }
        }
        urlValidator?.let {
            // A null result means the validator has no verdict for this URL, which then falls
            // through to the manual load below.
            it.validate(url)?.let { result ->
                when (result) {
                    is ValidatorResult.Success -> {
                        timer?.cancel()
                        timer = null
                        callback?.authForm?.handleValidatorSuccessResult(result)
                        // The view is blanked and cleared after the result is handed over, so the
                        // redirect page itself is never shown.
                        webClientListener.form.loginWebView?.loadUrl("about:blank")
                        webClientListener.form.clearContent()
                    }
                    is ValidatorResult.Error -> {
                        handleError(result.e, url)
                    }
                }
                return false
            }
        }
        // The URL is loaded explicitly and true is returned, so the WebView does not start the
        // same load a second time.
        view.loadUrl(url)
        return true
    }

    companion object {
        private fun launchExternalApp(context: Context, url: String): Boolean {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                // NEW_TASK lets the launch work even when the context is not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            return try {
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                ServiceLocator.logger?.log(SSOLog.Debug("Can't launch app for uri: $url", category = SSOLogCategory.WEBVIEW))
                false
            }
        }
    }
}
