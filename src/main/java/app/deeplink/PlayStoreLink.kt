/*
 * Wraps any url on the Play Store host and keeps it unchanged. A malformed url or another host
 * makes the parser return null, and the path and query are not checked.
 */
package app.deeplink

import java.net.URI

class PlayStoreLink(private val url: String) : AppLink {
    override fun toString(): String = url

    class PlayStoreParser : LinkParser<PlayStoreLink> {
        override fun parse(link: String): PlayStoreLink? {
            val uri = runCatching { URI.create(link) }.getOrElse { return null }
            if (uri.host != URI.create("https://play.google.com").host) return null
            return PlayStoreLink(uri.toString())
        }
    }

    companion object
}
