/*
 * Wraps a link as an AppLink when it parses as a URI whose host exactly equals the main operator
 * site's host; toString returns the stored text.
 */
package app.deeplink

import java.net.URI

class MainSiteUrl(
    private val url: String,
) : AppLink {
    override fun toString(): String {
        return url
    }

    companion object

    class Parser : LinkParser<MainSiteUrl> {
        override fun parse(link: String): MainSiteUrl? {
            return runCatching { URI.create(link) }
                .getOrNull()
                ?.takeIf { it.host == URI.create("https://operator.example").host }
                ?.let { MainSiteUrl(url = it.toString()) }
        }
    }
}
