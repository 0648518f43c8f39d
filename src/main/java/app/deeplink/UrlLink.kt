/*
 * Wraps any string that java.net.URL accepts, which requires a protocol URL knows, such as http or
 * https. Any exception thrown by URL becomes null.
 */
package app.deeplink

import java.net.URL

class UrlLink(val url: String) : ExternalLink {

    override fun toString(): String {
        return url
    }

    class Parser : LinkParser<UrlLink> {
        override fun parse(link: String): UrlLink? {
            val url = runCatching { URL(link) }.getOrNull()
                ?: return null // ошибка парсинга
            return UrlLink(url.toString())
        }
    }
}
