package typography

import text.TextStyle2

/**
 * Of six styles only wide is exposed; the other five are private.
 */
class TextFontSet(
    private val bold: TextStyle2,
    private val medium: TextStyle2,
    private val regular: TextStyle2,
    val wide: TextStyle2,
    private val compact: TextStyle2,
    private val text: TextStyle2,
)
