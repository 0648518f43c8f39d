/*
 * Lays out one outgoing chat bubble: bindMessage sets the linked text and an optional date. It
 * then measures the raw message with a StaticLayout and sets the text view's right and bottom
 * padding so the date has room, either beside the last line or below it. There is no sender name
 * and no HTML stripping before measurement. Width comes from the parent minus reservedWidth, which
 * is read from XML in init, and onMeasure clamps the view to it.
 */
package ru.telvolin.support_chat.ui

import android.content.Context
import android.text.StaticLayout
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.chat.ConversationHeaderBinding
import app.chat.LineWidthFunction
import app.chat.LinkFormatter
import app.chat.StringConsumer
import app.chat.dpToPx
import ru.dortavo.mtsliveapp.R.color as ColorRes
import ru.dortavo.mtsliveapp.R.styleable as StyleableAttrs
import kotlin.math.roundToInt

internal class OutgoingChatMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ConversationHeaderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Subtracted from the available width before measuring, 32dp here.
     */
    private val avatarSize = context.resources.dpToPx(32)

    val messageTextView: TextView
        get() = binding.tvText

    private val datePadding = context.resources.dpToPx(8)
    private val paddingEnd = context.resources.dpToPx(8)
    private val paddingEndWithTime = context.resources.dpToPx(28)

    private val paddingTop = context.resources.dpToPx(8)

    /**
     * Reserved width of no content area. Maximum width of the view is the width of the parent minus this reserved width
     */
    var reservedWidth = 0
        private set
    var textColorRes = ColorRes.outgoing_message_text
        private set

    init {
        attrs?.let { readStyleAttributes(it) }
        messageTextView.setTextColor(ContextCompat.getColor(context, textColorRes))
        binding.tvDate.setTextColor(ContextCompat.getColor(context, textColorRes))
    }

    /**
     * Parent width once laid out, otherwise the display width, minus reservedWidth; e.g. an unlaid
     * parent on a 720px screen with reservedWidth 0 gives 720.
     */
    private fun getAvailableWidth(): Int {
        val parentWidth = (parent as? View)?.width?.takeIf { it > 0 } ?: context.resources.displayMetrics.widthPixels
        return parentWidth - reservedWidth
    }

    /**
     * On any exception the defaults stay and the error is logged; recycle runs either way.
     */
    private fun readStyleAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, StyleableAttrs.ChatMessageView).run {
            try {
                reservedWidth = getDimension(StyleableAttrs.ChatMessageView_reservedWidth, 0f).toInt()
                textColorRes = getResourceId(StyleableAttrs.ChatMessageView_textColor, ColorRes.outgoing_message_text)
            } catch (e: Exception) {
                Log.e("OutgoingChatMessageView", e.message, e)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Top padding is always the fixed 8dp; only the right and bottom padding depend on the date.
     */
    fun bindMessage(message: String, date: String?, linkifyDelegate: LinkFormatter, clickListener: StringConsumer) {
        linkifyDelegate.setLinkedText(binding.tvText, message, clickListener, false)
        binding.tvDate.isVisible = date != null
        binding.tvDate.text = date

        val textWidth = getAvailableWidth() - avatarSize

        var endPadding = paddingEnd
        var dateWidth = 0f
        var paddingStart = 0

        if (date != null) {
            dateWidth = binding.tvDate.paint.measureText(date)
            dateWidth += datePadding

            // The raw message string is measured as is, so any markup characters count toward the
            // line widths.
            val staticLayout = StaticLayout.Builder.obtain(
                message, 0,
                message.length,
                messageTextView.paint,
                textWidth
            ).build()

            // Largest value LineWidthFunction gives across the line indices.
            var maxWidth =
                (0 until staticLayout.lineCount).asSequence().map(LineWidthFunction(staticLayout))
                    .maxOf { it }
            val lastLineWidth = staticLayout.getLineWidth(staticLayout.lineCount - 1)

            val willBeInOneLine = lastLineWidth + dateWidth < textWidth
            if (!willBeInOneLine) {
                endPadding = paddingEndWithTime
            }

            // With maxWidth 360 and the figures above, the gap of 10 is under 100, so 90 goes to
            // the right padding.
            if (maxWidth - lastLineWidth < dateWidth && willBeInOneLine) {
                paddingStart = (dateWidth - (maxWidth - lastLineWidth)).roundToInt()
            }
        }

        // The arguments are left, top, right, bottom: the left padding is kept, paddingStart
        // becomes the right padding and endPadding the bottom padding.
        messageTextView.setPadding(messageTextView.paddingStart, paddingTop, paddingStart, endPadding)
    }

    /**
     * Keeps the measured height but never reports a width above getAvailableWidth.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val availableWidth = getAvailableWidth()
        if (measuredWidth > availableWidth) {
            setMeasuredDimension(availableWidth, measuredHeight)
        }
    }

}
