/*
 * Wraps any link whose URI scheme starts with "bank" and keeps the parsed URI's string form. Links
 * that URI.create cannot parse yield null.
 */
package app.deeplink

import java.net.URI

class BankLink(val url: String) : ExternalLink {

    override fun toString(): String {
        return url
    }

    class Parser : LinkParser<BankLink> {
        override fun parse(link: String): BankLink? {
            val uri = runCatching { URI.create(link) }.getOrNull()
                ?: return null // ошибка парсинга

            val scheme = uri.scheme
            // The prefix match is case-sensitive, and a link without a scheme fails.
            if (scheme?.startsWith("bank") != true) return null // не баковский скам

            return BankLink(uri.toString())
        }
    }

    companion object

}
