/*
 * Handles the back press: steps back in the WebView's history when it can, and otherwise closes
 * the fragment, also when no WebView is held.
 */
package ru.telvolin.profile.ui.common

internal class BackNavigationAction(
    private val fragment: WebViewFragment<*>
) : () -> Unit {

    override fun invoke() {
        val webView = fragment.viewModel.webViewHolder.value
        if (webView?.canGoBack() == true) {
            fragment.viewModel.webViewHolder.value?.goBack()
        } else {
            fragment.onClose()
        }
    }
}
