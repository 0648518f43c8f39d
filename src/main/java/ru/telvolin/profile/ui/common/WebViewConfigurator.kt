/*
 * Attaches the WebView to the content container and configures it: full-size layout, transparent
 * background, focus and nested scrolling, clients from the fragment, a JavaScript bridge and a
 * download listener. The first URL load is requested only while the view model reports nothing
 * loaded, so a later call for the same view model does not reload the page.
 */
package ru.telvolin.profile.ui.common

import android.graphics.Color
import android.webkit.WebView
import android.widget.FrameLayout
import ru.telvolin.profile.databinding.ProfileFragmentBinding

internal class WebViewConfigurator(private val binding: ProfileFragmentBinding,
                          private val fragment: WebViewFragment<*>) : (WebView?) -> Unit {

    override fun invoke(webView: WebView?) {
        webView?.apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            setBackgroundColor(Color.TRANSPARENT)
            isFocusable = true
            isClickable = true
            isNestedScrollingEnabled = true
            binding.contentContainer.addView(this)
            if (!fragment.viewModel.loaded) {
                val preparedUrl = fragment.preparedUrl
                fragment.viewModel.loadUrl(preparedUrl)
            }
            webChromeClient = fragment.createWebChromeClient()
            webViewClient = fragment.createWebViewClient()
            // Page scripts reach ProfileJsInterface under the global name AndroidProfileSDK.
            addJavascriptInterface(ProfileJsInterface(context), "AndroidProfileSDK")
            setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
                startDownload(fragment, url, userAgent, contentDisposition, mimeType, contentLength)
            }
        }
    }

    companion object {

        fun startDownload(fragment: WebViewFragment<*>,
                          url: String,
                          userAgent: String?,
                          contentDisposition: String,
                          mimeType: String,
                          contentLength: Long) {
            // The download goes to the fragment's fileDownloader with only the URL, the content
            // disposition and the MIME type.
            fragment.fileDownloader.openPage(url, contentDisposition, mimeType)
        }
    }
}
