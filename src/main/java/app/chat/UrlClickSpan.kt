/*
 * Clickable text span that passes its url to a callback when clicked and draws the link without an
 * underline.
 */
package app.chat

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import java.lang.ref.WeakReference

internal class UrlClickSpan(
    val url: String,
    onClicked: StringConsumer,
) : ClickableSpan() {

    /**
     * Held weakly so the span does not keep the callback alive; once it is collected, clicks do
     * nothing.
     */
    private val onClickedRef = WeakReference(onClicked)

    override fun onClick(widget: View) {
        onClickedRef.get()?.accept(url)
    }

    override fun updateDrawState(drawState: TextPaint) {
        super.updateDrawState(drawState)
        drawState.isUnderlineText = false
    }

}
