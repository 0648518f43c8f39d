/*
 * Accepts java.net.URL links on the help host or any of its subdomains and flags hosts that start
 * with "m.".
 */
package app.deeplink

import java.net.URL

class SupportUrl(
    private val url: String,
) : AppLink {
    /**
     * Computed once at construction. A malformed string passed straight to the constructor throws
     * here, while Parser only builds instances from links that already parsed.
     */
    val isMobileHost: Boolean =
        URL(url)
            .host
            .startsWith("m.")

    override fun toString(): String {
        return url
    }

    private companion object

    class Parser : LinkParser<SupportUrl> {
        override fun parse(link: String): SupportUrl? {
            return runCatching { URL(link) }
                .getOrNull()
                ?.takeIf { url ->
                    url.host?.let { it == "help.operator.example" || it.endsWith(".help.operator.example") } == true
                }
                ?.let { SupportUrl(url = it.toString()) }
        }
    }
}
