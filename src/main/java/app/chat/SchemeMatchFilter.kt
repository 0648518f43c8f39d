package app.chat

import android.text.util.Linkify

object SchemeMatchFilter : Linkify.MatchFilter {
    private val ALLOWED_SCHEMES = setOf("http", "https", "rtsp")

    // Accepts a match without a scheme, or whose scheme is one of the listed ones.
    override fun acceptMatch(s: CharSequence, start: Int, end: Int): Boolean {
        val schemeEnd = s.indexOf("://", start)
        // No "://" inside the match means no scheme, e.g. "example.com", which is accepted.
        if (schemeEnd < 0 || schemeEnd >= end) {
            return true
        }
        // A match starting with "://" has an empty scheme.
        if (schemeEnd == start) {
            return false
        }
        // Compared lowercased: "HTTPS" passes, "ftp" does not.
        return ALLOWED_SCHEMES.contains(s.subSequence(start, schemeEnd).toString().lowercase())
    }
}
