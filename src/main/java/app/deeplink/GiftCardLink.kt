/*
 * Wraps urls on the feed host whose path is exactly "/giftcard". A trailing slash, an extra
 * segment, another host or a malformed url makes the parser return null.
 */
package app.deeplink

import java.net.URI

class GiftCardLink(private val url: String) : AppLink {
    override fun toString(): String = url

    class GiftCardParser(private val feedUrl: String) : LinkParser<GiftCardLink> {
        override fun parse(link: String): GiftCardLink? {
            val uri = runCatching { URI.create(link) }.getOrElse { return null }
            if (uri.host != URI.create(feedUrl).host) return null
            if (uri.path != "/giftcard") return null
            return GiftCardLink(uri.toString())
        }
    }

    companion object
}
