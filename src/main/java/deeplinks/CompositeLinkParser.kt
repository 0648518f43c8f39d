package deeplinks

import app.deeplink.AppLink2
import app.deeplink.LinkParser

/** Asks each parser in order; the first link read wins. */
class CompositeLinkParser(private vararg val parsers: LinkParser<AppLink2>) : LinkParser<AppLink2> {
    override fun parse(link: String): AppLink2? = parsers.firstNotNullOfOrNull { it.parse(link) }
}
