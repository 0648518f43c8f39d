package typography

import text.TextStyle2

/**
 * Only boldUppercase is exposed; bold stays private to the class.
 */
class BoldFontPair(
    private val bold: TextStyle2,
    val boldUppercase: TextStyle2,
)
