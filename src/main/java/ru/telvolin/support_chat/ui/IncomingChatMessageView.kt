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
import app.chat.ChatHeaderBinding
import app.chat.LineWidthProvider
import app.chat.LinkFormatter
import app.chat.StringConsumer
import app.chat.dpToPx
import app.chat.setPaddingValues
import ru.dortavo.mtsliveapp.R.color as ColorRes
import ru.dortavo.mtsliveapp.R.styleable as StyleableAttrs
import kotlin.math.roundToInt

internal class IncomingChatMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ChatHeaderBinding.inflate(LayoutInflater.from(context), this)

    private val avatarSize = context.resources.dpToPx(40)

    val messageTextView: TextView
        get() = binding.tvText

    /**
     * The height of one line of the name font, reserved above the message text.
     */
    private val nameTextHeight: Int
        get() {
            val metrics = binding.tvName.paint.fontMetrics
            return (metrics.bottom - metrics.top).toInt()
        }

    private val datePadding = context.resources.dpToPx(8)
    private val paddingEnd = context.resources.dpToPx(8)
    private val paddingEndWithTime = context.resources.dpToPx(28)

    private val paddingTop = context.resources.dpToPx(8)
    private val nameMargin = context.resources.dpToPx(4)

    /**
     * Reserved width of no content area. Maximum width of the view is the width of the parent minus this reserved width
     */
    var reservedWidth = 0
        private set

    var textColorRes = ColorRes.incoming_message_text
        private set

    init {
        attrs?.let { readStyleAttributes(it) }
        messageTextView.setTextColor(ContextCompat.getColor(context, textColorRes))
        binding.tvDate.setTextColor(ContextCompat.getColor(context, textColorRes))
    }

    private fun getAvailableWidth(): Int {
        // Falls back to the screen width before layout, while the parent has no width yet or is
        // not a View.
        val parentWidth = (parent as? View)?.width?.takeIf { it > 0 } ?: context.resources.displayMetrics.widthPixels
        return parentWidth - reservedWidth
    }

    private fun readStyleAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, StyleableAttrs.ChatMessageView).run {
            try {
                reservedWidth = getDimension(StyleableAttrs.ChatMessageView_reservedWidth, 0f).toInt()
                textColorRes = getResourceId(StyleableAttrs.ChatMessageView_textColor, ColorRes.incoming_message_text)
            } catch (e: Exception) {
                // A failed read is logged. Any field not yet assigned keeps its default.
                Log.e("IncomingChatMessageView", e.message, e)
            } finally {
                // Runs on both success and failure, so the TypedArray is always recycled.
                recycle()
            }
        }
    }

    /** The bot rows' call: [onLinkClick] gets each tapped link. */
    fun bindMessage(
        text: String,
        dateTime: String?,
        employeeName: String?,
        linkifyDelegate: LinkFormatter,
        onLinkClick: (String) -> Unit
    ) = bindMessage(text, dateTime, employeeName, linkifyDelegate, StringConsumer { onLinkClick(it) })

    fun bindMessage(
        message: String,
        date: String?,
        name: String?,
        linkifyDelegate: LinkFormatter,
        clickListener: StringConsumer?
    ) {
        linkifyDelegate.setLinkedText(binding.tvText, message, clickListener, true)

        binding.tvDate.isVisible = date != null
        binding.tvDate.text = date

        binding.tvName.isVisible = name != null
        binding.tvName.text = name

        // the layout below measures only the visible text, without html tags
        val messageWithoutLineBreaks = message.replace("<hr>", "\n").replace("<br>", "\n")
        // The non-greedy match removes each tag separately, so "<b>hi</b>" becomes "hi".
        val messageWithoutTags = messageWithoutLineBreaks.replace(Regex("\\<.*?\\>"), "")

        // The avatar column is taken out of the width the text can use.
        val textWidth = getAvailableWidth() - avatarSize

        var topPadding = paddingTop
        var endPadding = paddingEnd
        var dateWidth = 0f
        var paddingStart = 0

        if (name == null) {
            setPaddingValues(top = 0)
        } else {
            setPaddingValues(top = 8)
            // Pushes the text below the name line plus its margin.
            topPadding = nameTextHeight + nameMargin
        }

        if (date != null) {
            dateWidth = binding.tvDate.paint.measureText(date)
            dateWidth += datePadding

            // Only the message range is laid out, because the appended date lies past the end
            // index.
            val staticLayout = StaticLayout.Builder.obtain(
                "$messageWithoutTags$date", 0,
                messageWithoutTags.length,
                messageTextView.paint,
                textWidth
            ).build()

            var maxWidth =
                (0 until staticLayout.lineCount).asSequence().map(LineWidthProvider(staticLayout))
                    .maxOf { it }
            val lastLineWidth = staticLayout.getLineWidth(staticLayout.lineCount - 1)
            val willBeInOneLine = lastLineWidth + dateWidth < textWidth

            if (!willBeInOneLine) {
                // The date wraps onto its own line, so the bottom gets the larger 28dp padding.
                endPadding = paddingEndWithTime
            }

            if (maxWidth - lastLineWidth < dateWidth && willBeInOneLine) {
                paddingStart = (dateWidth - (maxWidth - lastLineWidth)).roundToInt()
            }
        }

        // setPadding takes left, top, right, bottom, so paddingStart goes to the right edge and
        // endPadding to the bottom.
        messageTextView.setPadding(messageTextView.paddingStart, topPadding, paddingStart, endPadding)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val availableWidth = getAvailableWidth()
        // Caps the width at the parent (or screen) width minus reservedWidth. The height is kept.
        if (measuredWidth > availableWidth) {
            setMeasuredDimension(availableWidth, measuredHeight)
        }
    }

}
