/*
 * Claims URIs that match an included host-and-path pair and opens them on the executor. The worker
 * checks the token through the services API, reads the access token and calls openUriOrFallback.
 * That call's fallback wraps the URI in an SSO URL from SsoUrlBuilder and opens it in a custom
 * tab. Any Throwable from that sequence, including the WebViewExceptions thrown below, is logged,
 * and the plain URI is then opened in a custom tab instead.
 */
package ru.telvolin.profile.ui.common.urlhandlers

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import java.util.concurrent.ExecutorService
import ru.telvolin.profile.SsoUrlBuilder
import ru.telvolin.profile.data.AccessTokenSource
import ru.telvolin.profile.data.api.ServicesApiHolder
import ru.telvolin.profile.exceptions.WebViewException
import ru.telvolin.profile.utils.ProfileLogger
import ru.telvolin.profile.utils.openInCustomTab
import ru.telvolin.profile.utils.openUriOrFallback

/**
 * Handler for internal links.
 */
internal class InternalLinkHandler(
    private val include: Set<WebLink>,
    @Suppress("UNUSED_PARAMETER") exclude: Set<WebLink>,
    private val activity: Context,
    private val accessTokenSource: AccessTokenSource,
    private val executor: ExecutorService,
    private val validateTokenApi: ServicesApiHolder
) : BaseUrlHandler() {

    override fun canHandle(webView: WebView, uri: Uri): Boolean {
        // The host matches as same-or-subdomain, ignoring case, while the path must be exactly
        // equal and case-sensitive. So /a and /a/ differ, and a URI with a null path never
        // matches.
        include.forEach { link ->
            val hostCondition = link.host
            val pathCondition = link.path
            val uriHost = uri.host
            val uriPath = uri.path
            if (uriHost != null && isSameOrSubdomain(uriHost, hostCondition) && pathCondition == uriPath) {
                return true
            }
        }
        return false
    }

    private fun isSameOrSubdomain(uriHost: String, host: String): Boolean =
        uriHost.equals(host, ignoreCase = true) || uriHost.endsWith(".$host", ignoreCase = true)

    override fun handle(webView: WebView, uri: Uri) {
        // handle returns at once, so handleUrl reports the URI as handled before the token check
        // has run.
        executor.execute {
            try {
                validateAndLaunch(uri)
            } catch (e: Throwable) {
                ProfileLogger.e("InternalLinkHandler", e.message.toString(), e)
                // This retry opens the original URI without SSO wrapping, and any exception it
                // throws escapes to the executor.
                openInCustomTab(activity, uri)
            }
        }
    }
    private fun validateAndLaunch(uri: Uri) {
        // Each of the three failure cases throws WebViewException, the invalid and null token
        // cases with code 401, and handle catches all of them.
        if (validateTokenApi.isTokenValid()) {
            val accessToken = accessTokenSource.getToken()
            if (accessToken != null) {
                // A false result leads to the throw below and from there to handle's plain
                // custom-tab retry.
                val isSuccess = activity.openUriOrFallback(uri) {
                    val ssoLink = SsoUrlBuilder.buildSsoUrl(accessToken, uri.toString())
                    openInCustomTab(activity, Uri.parse(ssoLink))
                }

                if (isSuccess) {
                    return
                } else {
                    throw WebViewException("[InternalLinkHandler] Can't launch $uri, application not found", failingUrl = uri.toString())
                }
            } else {
                throw WebViewException("[InternalLinkHandler] Can't open uri $uri, access token is NULL", 401, uri.toString())
            }
        } else {
            throw WebViewException("[InternalLinkHandler] Can't open uri $uri, token is invalid", 401, uri.toString())
        }
    }
}
