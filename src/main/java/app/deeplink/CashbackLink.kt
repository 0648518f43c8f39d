/*
 * Wraps any url whose host equals the fixed cashback host and keeps it unchanged; a url that fails
 * to parse or has another host makes the parser return null.
 */
package app.deeplink

import java.net.URI

class CashbackLink(private val url: String) : AppLink {
    override fun toString(): String = url

    class CashbackParser : LinkParser<CashbackLink> {
        override fun parse(link: String): CashbackLink? {
            val uri = runCatching { URI.create(link) }.getOrElse { return null }
            if (uri.host != URI.create("https://cashback.example").host) return null
            return CashbackLink(uri.toString())
        }
    }

    companion object
}
