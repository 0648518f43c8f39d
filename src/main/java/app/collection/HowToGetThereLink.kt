package app.collection

import kotlin.jvm.JvmInline

/**
 * Wraps a String with its own type, usually without boxing.
 */
@JvmInline
internal value class HowToGetThereLink(val `value`: String) {
    companion object {
        fun of(link: String) = HowToGetThereLink(link)
    }
}

/** A venue's parking and food links, as the server gives them. */
internal fun parkingLink(link: String): String = HowToGetThereLink.of(link).value

internal fun eatingLink(link: String): String = HowToGetThereLink.of(link).value
