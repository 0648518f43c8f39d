package typography

import text.TextStyle2

/**
 * Only regularCompact is exposed; the other four styles stay private.
 */
class RegularFontSet(
    private val bold: TextStyle2,
    private val medium: TextStyle2,
    private val regular: TextStyle2,
    val regularCompact: TextStyle2,
    private val regularText: TextStyle2,
)
