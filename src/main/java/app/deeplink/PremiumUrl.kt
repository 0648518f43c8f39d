/*
 * Wraps a link as an AppLink when it parses as a URI whose host exactly equals the premium
 * operator host; toString returns the stored text.
 */
package app.deeplink

import java.net.URI

class PremiumUrl(
    private val url: String,
) : AppLink {
    override fun toString(): String {
        return url
    }

    companion object

    class Parser : LinkParser<PremiumUrl> {
        override fun parse(link: String): PremiumUrl? {
            // Unparseable links and links with any other host, subdomains included, return null.
            return runCatching { URI.create(link) }
                .getOrNull()
                ?.takeIf { it.host == URI.create("https://plus.operator.example").host }
                ?.let { PremiumUrl(url = it.toString()) }
        }
    }
}
