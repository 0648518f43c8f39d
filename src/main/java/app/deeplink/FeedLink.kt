/*
 * Wraps any url on the same host as the configured feed url and keeps it unchanged; a url that
 * cannot be parsed or has another host gives null.
 */
package app.deeplink

import java.net.URI

class FeedLink(private val url: String) : AppLink {
    override fun toString(): String = url

    class FeedParser(private val feedUrl: String) : LinkParser<FeedLink> {
        override fun parse(link: String): FeedLink? {
            val uri = runCatching { URI.create(link) }.getOrElse { return null }
            if (uri.host != URI.create(feedUrl).host) return null
            return FeedLink(uri.toString())
        }
    }
}
