package app.chat

import android.text.util.Linkify

/** Accepts a link found by the chat's URL pattern only where it starts a word. */
object LinkMatchFilter : Linkify.MatchFilter {
    override fun acceptMatch(s: CharSequence, start: Int, end: Int): Boolean =
        start == 0 || !s[start - 1].isLetterOrDigit()
}

/** A found phone number as a dialable one: its digits and a leading plus. */
object PhoneTransformFilter : Linkify.TransformFilter {
    override fun transformUrl(match: java.util.regex.Matcher, url: String): String =
        url.filter { it.isDigit() || it == '+' }
}
