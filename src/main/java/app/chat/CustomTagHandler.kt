package app.chat

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

public object CustomTagHandler : Html.TagHandler {
    val tagHandlerNames = mapOf(
        "ul" to "CustomUnorderedTagHandler",
        "ol" to "CustomOrderedTagHandler",
        "li" to "CustomItemListTagHandler",
        "hr" to "CustomHrTagHandler"
    )

    override fun handleTag(opening: Boolean, tag: String?, output: Editable, xmlReader: XMLReader?) {
        if (tag == null) {
            return
        }
        when {
            tag == "CustomUnorderedTagHandler" -> {
                if (opening && output.isNotEmpty() && output.last() != '\n') {
                    output.append('\n')
                }
            }

            tag == "CustomHrTagHandler" ->
                if (opening) {
                    output.insert(output.length, "\n-\n")
                    output.setSpan(
                        MidLineSpan(),
                        output.length - 3,
                        output.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            tag == "CustomOrderedTagHandler" -> {
                if (opening) {
                    if (output.isNotEmpty() && output.last() != '\n') {
                        output.append('\n')
                    }
                    output.setSpan(MessageCounter(0), output.length, output.length, Spannable.SPAN_MARK_MARK)
                } else {
                    val count = output.getSpans(0, output.length, MessageCounter::class.java)
                        .lastOrNull { output.getSpanFlags(it) == Spannable.SPAN_MARK_MARK }
                        ?: throw IllegalStateException("There is nothing to finish")
                    val where = output.getSpanStart(count)
                    output.removeSpan(count)
                    output.setSpan(count, where, output.length, 0)
                }
            }
            tag == "CustomItemListTagHandler" -> {
                val topCounter: MessageCounter? = output.getSpans(0, output.length, MessageCounter::class.java)
                    .lastOrNull { output.getSpanFlags(it) == Spannable.SPAN_MARK_MARK }
                if (topCounter == null) {
                    if (opening) {
                        output.setSpan(BulletSpan(8), output.length, output.length, Spannable.SPAN_MARK_MARK)
                        output.append(' ')
                    } else {
                        output.append('\n')
                        val bullet = output.getSpans(0, output.length, BulletSpan::class.java)
                            .lastOrNull { output.getSpanFlags(it) == Spannable.SPAN_MARK_MARK }
                            ?: throw IllegalStateException("There is nothing to finish")
                        val where = output.getSpanStart(bullet)
                        output.removeSpan(bullet)
                        output.setSpan(bullet, where, output.length, 0)
                    }
                } else {
                    if (opening) {
                        output.append("${topCounter.value + 1}. ")
                        val counter = output.getSpans(0, output.length, MessageCounter::class.java)
                            .lastOrNull { output.getSpanFlags(it) == Spannable.SPAN_MARK_MARK }
                            ?: MessageCounter(0)
                        output.removeSpan(counter)
                        output.setSpan(MessageCounter(counter.value + 1), output.length, output.length, Spannable.SPAN_MARK_MARK)
                    } else {
                        output.append('\n')
                    }
                }
            }
        }
    }
}
