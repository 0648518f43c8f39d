/*
 * Accepts any link whose host equals the host of TICKETLAND_HOST and keeps the parsed URI's string
 * form. Scheme, path and query are not compared.
 */
package app.deeplink

import java.net.URI

class TicketlandUrl(val url: String) : ExternalLink {

    override fun toString(): String {
        return url
    }

    class Parser : LinkParser<TicketlandUrl> {
        override fun parse(link: String): TicketlandUrl? {
            val uri = runCatching { URI.create(link) }.getOrNull()
                ?: return null // ошибка парсинга

            val host = uri.host
            // The host comparison is exact and case-sensitive, and links without a host are
            // rejected.
            if (host != URI.create(TICKETLAND_HOST).host) return null // не в той домене

            return TicketlandUrl(uri.toString())
        }
    }

    companion object {
        const val TICKETLAND_HOST = "https://tickets.example"
    }

}
