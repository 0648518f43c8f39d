/*
 * Reports whether the host fragment's WebView has back history.
 */
package app.chat

internal class CanGoBackProvider(
    private val host: WebFragment
) : () -> Boolean {
    override fun invoke(): Boolean {
        return host.requireBinding().webView.canGoBack()
    }
}
