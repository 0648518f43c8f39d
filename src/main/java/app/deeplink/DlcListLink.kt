package app.deeplink

import android.net.Uri

object DlcListLink : AppLink {
    override fun toString(): String {
        return Uri.Builder()
            .scheme("eventapp")
            .authority("af")
            .appendPath("deeplink")
            .appendPath("dlcs")
            .build()
            .toString()
    }

    class Parser(private val strict: Boolean) : LinkParser<DlcListLink> {
        override fun parse(link: String): DlcListLink? {
            val uri = Uri.parse(link)
            // strict=true makes the parser return null for every input.
            if (strict) return null

            val segments = uri.host
                ?.takeIf { it == "af" }
                ?.let { uri.pathSegments }
                ?.takeIf { it.firstOrNull() == "deeplink" }
                ?.drop(1)
                ?.takeIf { it.firstOrNull() == "dlcs" }
                ?: return null

            return DlcListLink
        }
    }
}
