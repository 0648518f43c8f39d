package app.deeplink

import android.net.Uri

class ApplyCodeDeeplink(
    val code: String,
) : SchemeLink {
    override fun toString(): String =
        Uri.Builder()
            .scheme("tixapp")
            .authority("af")
            .appendPath("deeplink")
            .appendPath("applycode")
            .appendPath(code)
            .build()
            .toString()

    class ApplyCodeParser : LinkParser<ApplyCodeDeeplink> {
        override fun parse(link: String): ApplyCodeDeeplink? {
            // On the app scheme "af" is the authority, so the segments start at "deeplink"; in a
            // web url both "af" and "deeplink" may be leading path segments, and dropWhile strips
            // either.
            val links = Uri.parse(link).pathSegments
            if (links.firstOrNull() !in listOf("af", "deeplink")) {
                return null
            }
            val path = links.dropWhile { it in listOf("af", "deeplink") }
            if (path.firstOrNull() != "applycode") {
                return null
            }
            val code = path.drop(1).firstOrNull() ?: return null
            if (code.length != 4) return null
            return ApplyCodeDeeplink((code))
        }
    }

    private companion object
}
