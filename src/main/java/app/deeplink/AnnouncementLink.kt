/*
 * Represents web announcement pages as links. The nested parser accepts only urls on the feed host
 * whose path has an announcements segment after at least one leading segment, and it keeps the
 * whole url.
 */
package app.deeplink

import java.net.URI
import navigation.NavEvent

class AnnouncementLink(val url: String) : AppLink, NavEvent {
    // Last path segment of the url, without trailing slashes and query
    override fun toString(): String =
        url
            .trimEnd('/')
            .substringBefore('?')
            .split("/")
            .lastOrNull() ?: ""

    class AnnouncementParser(private val feedUrl: String) : LinkParser<AnnouncementLink> {
        override fun parse(link: String): AnnouncementLink? {
            val uri = runCatching { URI.create(link) }.getOrElse { return null }
            if (uri.host != URI.create(feedUrl).host) return null
            val path = uri.path
            if (!Regex("/.*/announcements/.*").matches(path)) return null
            return AnnouncementLink(uri.toString())
        }
    }

    companion object
}
