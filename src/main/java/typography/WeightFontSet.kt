package typography

import text.TextStyle2

/**
 * All four styles are private, so none is readable outside this class.
 */
class WeightFontSet(
    private val black: TextStyle2,
    private val bold: TextStyle2,
    private val wide: TextStyle2,
    private val compact: TextStyle2,
)
