package order.ui

import android.content.ClipData
import android.content.ClipboardManager

/** Puts a labelled text on the clipboard (the order number, the venue's address). */
interface CopyTextToClipboard {
    fun copy(label: String, text: String?)
}

/** The clipboard copier as the order screen's module builds it, on the system clipboard. */
class ClipboardHelper(private val clipboardManager: ClipboardManager) : CopyTextToClipboard {
    override fun copy(label: String, text: String?) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
