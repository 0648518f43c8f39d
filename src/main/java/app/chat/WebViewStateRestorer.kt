/*
 * Restores the web view from saved state when there is any, and otherwise loads the given url.
 */
package app.chat

import android.os.Bundle

internal class WebViewStateRestorer(
    private val savedState: Bundle?,
    private val owner: WebFragment
) {
    suspend fun restore(url: String) {
        // With saved state, the url argument is ignored.
        if (savedState != null) {
            owner.requireBinding().webView.restoreState(savedState)
        } else {
            owner.requireBinding().webView.loadUrl(url)
        }
    }
}
