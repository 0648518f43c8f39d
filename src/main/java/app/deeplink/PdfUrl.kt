/*
 * Recognises any parseable URI whose path ends in ".pdf", whatever its scheme or host, and keeps
 * the link text for toString.
 */
package app.deeplink

import java.net.URI

class PdfUrl(
    private val url: String,
) : AppLink {
    override fun toString(): String {
        return url
    }

    companion object

    class Parser : LinkParser<PdfUrl> {
        override fun parse(link: String): PdfUrl? {
            return runCatching { URI.create(link) }
                .getOrNull()
                ?.takeIf { it.path?.endsWith(".pdf") == true }
                ?.let { PdfUrl(url = it.toString()) }
        }
    }
}
