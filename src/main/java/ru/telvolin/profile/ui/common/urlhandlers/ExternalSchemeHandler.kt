/*
 * Claims any URI whose scheme is neither http nor https and sends an ACTION_VIEW intent for it
 * from the WebView's context.
 */
package ru.telvolin.profile.ui.common.urlhandlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import ru.telvolin.profile.utils.ProfileLogger

/**
 * Opens links with a non-web scheme in another application.
 */
internal class ExternalSchemeHandler() : BaseUrlHandler() {

    /**
     * The comparison is case-sensitive, and a null scheme is not in the list, so URIs without a
     * scheme are claimed.
     */
    override fun canHandle(webView: WebView, uri: Uri) = uri.scheme !in listOf("http", "https")

    override fun handle(webView: WebView, uri: Uri) {
        val launchIntent =
            Intent(Intent.ACTION_VIEW).apply {
                data = uri
                // NEW_TASK lets startActivity work when the WebView's context is not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        try {
            webView.context.startActivity(launchIntent)
        } catch (e: ActivityNotFoundException) {
            // A missing target app is only logged, and handle returns normally, so handleUrl still
            // reports the URI as handled.
            ProfileLogger.e("DeepLinkHandler", "Activity for $uri not found", null)
        }
    }
}
