/*
 * Handles the Back key for a WebView by choosing, from the current URL, between moving through
 * history and calling the navigation-up listener. A press is consumed only when it is a key-down
 * Back event on a WebView that can go back. In every other case false is returned, so default
 * handling applies.
 */
package app.webview

import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import ru.telvolin.push.unc.Unc
import ru.telvolin.push.utils.deeplink.UriHelper
import ru.telvolin.push.utils.extensions.findIndex

/**
 * @param uncUrl url UNC, на который выполняется возврат по истории со страницы ошибки сервиса
 * @param navigationUpListener слушатель для обработки нажатий на кнопку "Назад" в UNC
 */
class WebViewBackKeyListener(private val uncUrl: String, private val navigationUpListener: Unc.OnNavigationUpListener? = null) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
        val webView = v as? WebView
        if (webView != null && event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.url?.let {
                    // On a service error page the history jumps back to the entry that findIndex
                    // returns for uncUrl. When the current entry is the first one, the press is
                    // consumed without moving.
                    if (UriHelper.isServiceErrorUri(it)) {
                        val history = webView.copyBackForwardList()
                        val currentIndex = history.currentIndex
                        if (currentIndex <= 0) {
                            return true
                        }
                        val index = history.findIndex(uncUrl)
                        if (index != -1 && index < currentIndex) {
                            // The step count is negative, so the WebView moves back. For example,
                            // index 1 and currentIndex 4 give -3, which goes back three entries.
                            val steps = index - currentIndex
                            webView.goBackOrForward(steps)
                            return true
                        }
                    } else if (UriHelper.isNetworkErrorUri(it)) {
                        navigationUpListener?.onNavigationUp()
                        return true
                    } else if (UriHelper.isNoTokensErrorUri(it)) {
                        navigationUpListener?.onNavigationUp()
                        return true
                    } else if (UriHelper.isUncUri(Uri.parse(it))) {
                        navigationUpListener?.onNavigationUp()
                        return true
                    }
                }
                // This is reached for any other page, or for a service error page with no earlier
                // uncUrl entry in history.
                webView.goBack()
                return true
            }
        }
        return false
    }
}
