/*
 * Claims URIs whose host is outside every internal host and its subdomains. It opens them through
 * openUriOrFallback with a custom tab as the fallback, and throws WebViewException when that call
 * reports failure.
 */
package ru.telvolin.profile.ui.common.urlhandlers

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import ru.telvolin.profile.exceptions.WebViewException
import ru.telvolin.profile.utils.openInCustomTab
import ru.telvolin.profile.utils.openUriOrFallback

/**
 * Handler for external links.
 */
internal class ExternalLinkHandler(
    private val internalHosts: Set<String>,
    private val activity: Context
) : BaseUrlHandler() {

    override fun canHandle(webView: WebView, uri: Uri): Boolean {
        // This handler never claims a URI that has no host.
        val uriHost = uri.host ?: return false
        // With an empty internal set, every URI that has a host counts as external.
        return internalHosts.all { host -> !isSameOrSubdomain(uriHost, host) }
    }

    /**
     * For internal host example.com, this matches example.com and a.example.com but not
     * badexample.com, since the suffix must include the dot.
     */
    private fun isSameOrSubdomain(uriHost: String, host: String): Boolean =
        uriHost.equals(host, ignoreCase = true) || uriHost.endsWith(".$host", ignoreCase = true)

    override fun handle(webView: WebView, uri: Uri) {
        if (!activity.openUriOrFallback(uri) { openInCustomTab(activity, uri) }) {
            throw WebViewException("[ExternalLinkHandler] Can't handle url", failingUrl = uri.toString())
        }
    }
}
