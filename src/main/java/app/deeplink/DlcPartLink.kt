/*
 * Reads links to one part of a DLC by id. The path must start dlc/<id>/part/<n>, and neither host
 * nor scheme is checked. The one-based n becomes a zero-based part.
 */
package app.deeplink

import android.net.Uri

class DlcPartLink(
    val dlcId: String,
    val part: Int,
) : AppLink {

    class Parser(private val strict: Boolean) : LinkParser<DlcPartLink> {
        override fun parse(link: String): DlcPartLink? {
            val uri = Uri.parse(link)
            if (strict) return null

            val segments = uri.pathSegments
                .takeIf { it.firstOrNull() == "dlc" }
                ?.let { it.drop(1) }
                ?: return null

            val dlcId = segments.firstOrNull() ?: return null
            val part = segments.drop(1)
                .takeIf { it.firstOrNull() == "part" }
                ?.let { it.drop(1) }
                ?.firstOrNull()
                ?: return null
            return DlcPartLink(
                dlcId = dlcId,
                part = (part.toIntOrNull()?.takeIf { it > 0 } ?: return null).minus(1),
            )
        }

        private companion object
    }
}
