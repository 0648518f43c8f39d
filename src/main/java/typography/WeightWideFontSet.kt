package typography

import text.TextStyle2

/**
 * Only wide is exposed; black, bold, medium and compact are private.
 */
class WeightWideFontSet(
    private val black: TextStyle2,
    private val bold: TextStyle2,
    private val medium: TextStyle2,
    val wide: TextStyle2,
    private val compact: TextStyle2,
)
