/*
 * A single link to the live home screen. The parser recognises it from authority "af", first
 * segment "deeplink" and second segment "live" or "afisha" under any scheme, and toString always
 * gives the "live" form.
 */
package app.deeplink

import android.net.Uri

object LiveHomeLink : SchemeLink {
    class LiveHomeParser : LinkParser<LiveHomeLink> {
        override fun parse(link: String): LiveHomeLink? {
            val uri = Uri.parse(link)
            if (uri.authority != "af") {
                return null
            }
            val path = uri.pathSegments
            if (path.firstOrNull() != "deeplink") {
                return null
            }
            if ((path.drop(1).firstOrNull() ?: "") !in listOf("live", "afisha")) {
                return null
            }
            return LiveHomeLink
        }
    }

    override fun toString(): String = "tixapp://af/deeplink/live"
}
