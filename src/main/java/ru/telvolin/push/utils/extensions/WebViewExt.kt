/*
 * Adds two WebView helpers: one clears the view to a blank page, and the other finds a history
 * entry by its host.
 */
package ru.telvolin.push.utils.extensions

import android.net.Uri
import android.webkit.WebBackForwardList
import android.webkit.WebView

import androidx.annotation.Keep

/**
 * Загрузить пустую страницу.
 */
@Keep
fun WebView.aboutBlank() {
    stopLoading()
    loadUrl("about:blank")
}

/**
 * Найти элемент в [WebBackForwardList] по хосту переданной [uri].
 */
@Keep
fun WebBackForwardList.findIndex(uri: String): Int {
    return runCatching {
        if (this.size > 0) {
            val toFindUri = Uri.parse(uri)
            for (i in 0 until this.size) {
                val thisHistoryUri = Uri.parse(getItemAtIndex(i).url)
                // Entries without a host never match and the first match wins; an empty list or
                // any parse failure returns -1.
                if (thisHistoryUri.host != null && thisHistoryUri.host == toFindUri.host) {
                    return@runCatching i
                }
            }
        }
        -1
    }.getOrDefault(-1)
}
