package app.data.remote

import androidx.core.text.HtmlCompat

/**
 * Turns the HTML descriptions that the backend gives for persons and venues into the plain text
 * the pages show: the whole text, and its first paragraph as the preview.
 */
class CacheStore {
    fun resolveDescription(description: String): String =
        HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

    fun resolveDescriptionPreview(description: String): String =
        resolveDescription(description).substringBefore("\n\n").trim()
}
