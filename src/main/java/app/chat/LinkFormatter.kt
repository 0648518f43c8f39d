/*
 * Turns chat message text into clickable links inside a TextView. setLinkedText is the entry
 * point. It sets the text and can render it as HTML through formatHtml. It then adds web, email,
 * scheme URL and phone links, runs linkifyAliases, and last replaces each URLSpan with a
 * UrlClickSpan that carries the caller's listener. formatHtml and linkifyAliases share the
 * LINK_LABEL marker: formatHtml appends it after each anchor's text, and linkifyAliases matches
 * anchor text followed by the marker, links it and then deletes one marker. The two one-line
 * wrappers expose these steps for a bot button's text.
 */
package app.chat

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import android.util.Patterns
import support.Logger
import androidx.core.text.HtmlCompat
import androidx.core.text.util.LinkifyCompat
import java.util.regex.Pattern

class LinkFormatter(
    private val logger: Logger?
) {
    /**
     * Scans the raw message string, not the view's rendered text, for anchors. Each anchor's text
     * is looked up in the view and linked to a URL pulled from its href. A second pass handles
     * anchors whose href is openType=settingsPush.
     */
    fun linkifyAliases(view: TextView, value: String) {
        val htmlMatcher = hrefPattern.matcher(value)
        val devFix = settingsPushPattern.matcher(value)
        while (htmlMatcher.find()) {
            val href = htmlMatcher.group(1) ?: continue
            val aliasPattern = htmlMatcher.group(2)

            if (aliasPattern == null) {
                continue
            }
            val addressMatcher = Patterns.WEB_URL.matcher(href)

            val urlMatcher = urlPattern.matcher(href)
            // urlPattern is tried on the href first, and Android's WEB_URL only when urlPattern
            // finds nothing; an href that matches neither is skipped.
            var group = when {
                urlMatcher.find() -> urlMatcher.group()
                addressMatcher.find() -> addressMatcher.group()
                else -> null
            } ?: continue

            try {
                // The anchor text is matched literally. Any error is logged and that anchor
                // skipped.
                val compile = Pattern.compile(Pattern.quote(aliasPattern) + LINK_LABEL)
                LinkifyCompat.addLinks(view, compile, null, null, null, HrefTransformFilter(group))
                val spannableStringBuilder = SpannableStringBuilder(view.text)
                // Deletes only the first marker left in the text. When setLinkedText ran with
                // style false, no marker was added and nothing is removed. Copying into a
                // SpannableStringBuilder keeps the link spans that addLinks just added.
                val indexUnderline = spannableStringBuilder.indexOf(LINK_LABEL, 0, false)
                if (indexUnderline != -1) {
                    spannableStringBuilder.delete(indexUnderline, indexUnderline + LINK_LABEL.length)
                }
                view.text = spannableStringBuilder
            } catch (e: Throwable) {
                logger?.error(e, "invalid alias pattern $aliasPattern")
            }
        }
        while (devFix.find()) {
            val aliasPattern = devFix.group(2) ?: continue
            try {
                LinkifyCompat.addLinks(view, Pattern.compile(Pattern.quote(aliasPattern)), "$SETTINGS://")
            } catch (e: Throwable) {
                logger?.error(e, "invalid alias pattern $aliasPattern")
            }
        }
    }

    fun setLinkedText(
        textView: TextView,
        message: String,
        supportUrlClickListener: StringConsumer?,
        style: Boolean
    ) {
        // The plain text is set first so that the Linkify calls still have text when style is
        // false; with style on, formatHtml replaces it with the rendered HTML.
        textView.text = message
        if(style) {
            formatHtml(textView, message)
        }
        LinkifyCompat.addLinks(textView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        LinkifyCompat.addLinks(textView, urlPattern, null, LinkMatchFilter, null)
        // Matches Russian-style numbers such as 8 (912) 345-67-89 and links them with the tel:
        // scheme.
        LinkifyCompat.addLinks(textView, phonePattern, "tel:", null, PhoneTransformFilter)

        linkifyAliases(textView, message)

        // A null listener falls back to defaultClickListener, which ignores the string it is
        // given.
        var supportUrlClickListenerLoc = supportUrlClickListener
        if (supportUrlClickListenerLoc == null)
            supportUrlClickListenerLoc = defaultClickListener
        val text = textView.text
        val spanBuilder = SpannableStringBuilder(text)
        // Every URLSpan, whether it came from Linkify or from HTML, is replaced in place by a
        // UrlClickSpan with the same start, end and flags, so taps go through the listener.
        spanBuilder
            .getSpans(0, spanBuilder.length, URLSpan::class.java)
            .forEach {
                spanBuilder.setSpan(
                    UrlClickSpan(it.url, supportUrlClickListenerLoc),
                    spanBuilder.getSpanStart(it),
                    spanBuilder.getSpanEnd(it),
                    spanBuilder.getSpanFlags(it))
                spanBuilder.removeSpan(it)
            }
        textView.text = spanBuilder
    }

    /**
     * Custom tag names are rewritten to the inner names that CustomTagHandler handles. Newlines
     * become <br>, because HTML parsing collapses them. LINK_LABEL is appended to each anchor's
     * text before parsing.
     */
    private fun formatHtml(view: TextView, html: String) {
        val handler = CustomTagHandler
        val handlers = handler.tagHandlerNames
        var newHtml = html

        handlers.forEach { (tagName, innerName) ->
            newHtml = newHtml.replace("<$tagName>", "<$innerName>").replace("</$tagName>", "</$innerName>")
        }
        newHtml = newHtml.replace("\n", "<br>")

        // Link texts get the label marker appended so alias patterns only match inside links
        val htmlMatches = HTML_HREF_PATTERN.matcher(newHtml)
        var copyUntil = 0
        val newHtml2 = StringBuilder()
        while (htmlMatches.find()) {
            newHtml2.append(newHtml, copyUntil, htmlMatches.start())
            val href = htmlMatches.group(1) ?: continue
            val linkText = htmlMatches.group(2) ?: continue
            val endTag = htmlMatches.group(3) ?: continue
            newHtml2.append(href).append(linkText).append(LINK_LABEL).append(endTag)
            copyUntil = htmlMatches.end()
        }
        // Copies the tail after the last anchor, or the whole string when no anchor matched.
        newHtml2.append(newHtml, copyUntil, newHtml.length)

        // If parsing fails, the original html is shown as plain text, without the <br> or marker
        // changes.
        val span = try {
            HtmlCompat.fromHtml(newHtml2.toString(), 0, null, CustomTagHandler)
        } catch (e: Throwable){
            logger?.error(e, "Ошибка при попытке форматирования")
            SpannedString(html)
        }
        view.setText(span, TextView.BufferType.SPANNABLE)
    }

    /** The text of a bot's button, formatted as a message. */
    fun setMessageText(view: TextView, message: String) = formatHtml(view, message)

    /** Links of the message's anchors on the button's text. */
    fun addLinkSpans(view: TextView, message: String) = linkifyAliases(view, message)

    companion object {
        // Read-only public access to the URL and phone patterns used inside this class.
        val LINK_PATTERN: Pattern get() = urlPattern
        val PHONE_PATTERN: Pattern get() = phonePattern

        private val phonePattern: Pattern = Pattern.compile(
            "(\\+)?" +
                    "\\b" +
                    "([7-8])" +
                    "[\\s\\-]?" +
                    "\\(?" +
                    "[489]" +
                    "[0-9]{2}" +
                    "\\)?" +
                    "[\\s\\-]?" +
                    "[0-9]{3}" +
                    "[\\s\\-]?" +
                    "[0-9]{2}" +
                    "[\\s\\-]?" +
                    "[0-9]{2}" +
                    "\\b"
        )

        // Group 1 is the opening tag, group 2 the anchor text, and group 3 the closing tag. Group
        // 2 is non-greedy, so each match covers one anchor. The href must start with a
        // word-character scheme followed by ://.
        private val hrefPattern: Pattern = Pattern.compile("(<\\s*a href=\"[\\w_]+://[^>]*>)(.*?)(<\\s*\\s*/a>)")
        private val urlPattern: Pattern = Pattern.compile("((?:\\b|$|^)[\\w_.:]+://[\\w-.,\\[\\]/?&=#:%]+(?:\\b|$|^))")
        // Matches only the exact hrefs openType=settingsPush and openType=settingspush, and unlike
        // hrefPattern it allows no space after '<'.
        private val settingsPushPattern: Pattern = Pattern.compile("(<a href=\"openType=settings[Pp]ush\">)(.*?)(<\\s*\\s*/a>)")
        private val defaultClickListener = StringConsumer { doNothing(it) }

        // Same expression as hrefPattern, but it is applied to the rewritten HTML in formatHtml.
        private val HTML_HREF_PATTERN = Pattern.compile("(<\\s*a href=\"[\\w_]+://[^>]*>)(.*?)(<\\s*\\s*/a>)")
        // Any copy of this string in real message text would also be treated as a marker and could
        // be deleted.
        private const val LINK_LABEL = "__chat_link_label__"
        private const val SETTINGS = "opentype=settingspush"

        private fun doNothing(it: String) {
        }
    }

}
