/*
 * Text span that runs a given action when tapped and draws its text in a set colour, without the
 * default underline.
 */
package app.chat

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

class ClickableLinkSpan(
    private val onClickAction: () -> Unit,
    @ColorInt private val linkColor: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) = onClickAction()

    override fun updateDrawState(ds: TextPaint) {
        // The super call runs first so the colour and underline set below override its link
        // styling.
        super.updateDrawState(ds)
        ds.color = linkColor
        ds.isUnderlineText = false
    }
}
