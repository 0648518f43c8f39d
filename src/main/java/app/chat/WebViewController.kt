package app.chat

import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner

/**
 * Back on the help page: steps back in the page's history while it has one, else closes the page.
 */
internal class WebViewController(
    private val onClose: () -> Unit,
    private val self: () -> WebViewController?,
    private val webView: () -> WebView,
    private val owner: LifecycleOwner,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val view = webView()
        if (view.canGoBack()) view.goBack() else onClose()
    }
}
