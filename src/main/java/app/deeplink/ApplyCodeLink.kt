package app.deeplink

import android.net.Uri

class ApplyCodeLink(val code: String) : AppLink {
    override fun toString(): String {
        return Uri.Builder()
            .scheme("eventapp")
            .authority("af")
            .appendPath("deeplink")
            .appendPath("applycode")
            .appendPath(code)
            .appendPath("photozone")
            .build()
            .toString()
    }

    class Parser : LinkParser<ApplyCodeLink> {
        override fun parse(link: String): ApplyCodeLink? {
            val uri = Uri.parse(link)
            // The host is not checked. Leading "af" and "deeplink" segments are skipped, so
            // [deeplink, applycode, AB12, photozone] becomes [AB12, photozone].
            val segments = uri.pathSegments
                .takeIf { it.firstOrNull() in listOf("af", "deeplink") }
                ?.dropWhile { it in listOf("af", "deeplink") }
                .takeIf { it?.firstOrNull() == "applycode" }
                ?.let { it.drop(1) }
                ?: return null

            val code = segments.firstOrNull()
                ?.takeIf { it.length == 4 } // code посхожа на 4 символа
                ?: return null
            // Only the segment right after the code has to be "photozone", and later segments are
            // ignored. ApplyDlcLink paths therefore fail here.
            segments.drop(1)
                .takeIf { it.firstOrNull() == "photozone" } ?: return null

            return ApplyCodeLink(code)
        }
    }

    private companion object
}
