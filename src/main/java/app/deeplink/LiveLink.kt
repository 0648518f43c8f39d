package app.deeplink

import android.net.Uri

class LiveLink(val liveId: String) : SchemeLink {
    override fun toString(): String =
        Uri.Builder()
            .scheme("tixapp")
            .authority("af")
            .appendPath("deeplink")
            .appendPath("live")
            .appendPath(liveId)
            .build()
            .toString()

    class LiveParser : LinkParser<LiveLink> {
        override fun parse(link: String): LiveLink? {
            // On the app's own schemes, a purely numeric first segment is taken as the live id directly
            val liveId = Uri.parse(link).pathSegments.firstOrNull()
            if (Uri.parse(link).scheme in listOf("tixapp", "eventapp") && liveId != null && liveId.all { it.isDigit() }) {
                return LiveLink(liveId)
            }
            val links = Uri.parse(link).pathSegments
            if (links.firstOrNull() !in listOf("af", "deeplink")) {
                return null
            }
            val path = links.dropWhile { it in listOf("af", "deeplink") }
            if (path.firstOrNull() != "live") {
                return null
            }
            // Any next segment is accepted here as the id, with no digit check.
            val id = path.drop(1).firstOrNull() ?: return null
            return LiveLink(id)
        }
    }

    private companion object
}
