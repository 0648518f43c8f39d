/*
 * Wraps a link as an AppLink when it parses as a URI whose host exactly equals the lender checkout
 * host; toString returns the stored text.
 */
package app.deeplink

import java.net.URI

class PaymentUrl(
    private val url: String,
) : AppLink {
    override fun toString(): String {
        return url
    }

    companion object

    class Parser : LinkParser<PaymentUrl> {
        override fun parse(link: String): PaymentUrl? {
            // Parse errors become null. A relative link has a null host, so it never matches and
            // also yields null.
            return runCatching { URI.create(link) }
                .getOrNull()
                ?.takeIf { it.host == URI.create("https://checkout.lender.example").host }
                ?.let { PaymentUrl(url = it.toString()) }
        }
    }
}
