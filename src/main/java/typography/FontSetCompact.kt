package typography

import text.TextStyle2

/**
 * Only boldUppercase, mediumCompact and regularCompact are readable outside this class.
 */
@SuppressWarnings("LongParameterList")
class FontSetCompact(
    private val bold: TextStyle2,
    val boldUppercase: TextStyle2,
    private val boldCompact: TextStyle2,
    val mediumCompact: TextStyle2,
    private val mediumCompactUppercase: TextStyle2,
    val regularCompact: TextStyle2,
)
