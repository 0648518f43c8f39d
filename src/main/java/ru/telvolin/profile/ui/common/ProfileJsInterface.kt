/*
 * Exposes one method to page scripts, which put the given text on the system clipboard.
 */
package ru.telvolin.profile.ui.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.JavascriptInterface

/**
 * The profile pages' bridge (window.AndroidProfileSDK): copies text to the clipboard.
 */
internal class ProfileJsInterface(private val context: Context) {
    /**
     * Only methods with this annotation are callable from the page's JavaScript.
     */
    @JavascriptInterface
    fun copyToClipboard(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The new clip replaces whatever was on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText(WebViewFragment.CLIP_DATA_LABEL, text))
    }
}
