package typography

import text.TextStyle2

/**
 * wide and compact are readable outside the class; text is private.
 */
class WideCompactTextFonts(
    val wide: TextStyle2,
    val compact: TextStyle2,
    private val text: TextStyle2,
)
