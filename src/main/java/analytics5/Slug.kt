/*
 * Builds a slug by replacing spaces with underscores, lowercasing, then transliterating; data and
 * toString return it.
 */
package analytics5

import app.chat.Transliterator

class Slug(_text: String) {

    val value: String

    init {
        value = Transliterator.transliterate(
            _text
                .replace(" ", "_")
                .lowercase(),
        )
    }

    fun data() = value

    override fun toString(): String = value
}
