/*
 * Starts a WebView load. It stamps TRACE_PAGE_LOAD for BaseWebViewClient's metrics, then loads
 * with headers when they are given; nothing loads if no WebView is held. It runs on the main
 * thread through WebViewModel.postLoad.
 */
package ru.telvolin.profile.ui.common

import ru.telvolin.profile.core.logger.EventTimer

class LoadUrlAction(
    private val urlHeaders: Map<String, String>?,
    private val viewModel: WebViewModel,
    private val url: String
) : () -> Unit {

    override fun invoke() {
        EventTimer.startTimes["TRACE_PAGE_LOAD"] = System.currentTimeMillis()
        if (urlHeaders != null) {
            viewModel.webViewHolder.value?.loadUrl(url, urlHeaders)
        } else {
            viewModel.webViewHolder.value?.loadUrl(url)
        }
    }
}
