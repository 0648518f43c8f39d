package typography

import annotations.Keep2
import text.TextStyle2

/**
 * Of nine constructor styles, only mediumCompact is readable outside this class.
 */
@Keep2
class ExtendedFontSet(
    private val boldCompact: TextStyle2,
    private val boldWide: TextStyle2,
    val mediumCompact: TextStyle2,
    private val mediumUppercaseCompact: TextStyle2,
    private val regularCompact: TextStyle2,
    private val boldText: TextStyle2,
    private val boldUppercaseText: TextStyle2,
    private val boldText10sp: TextStyle2,
    private val boldUppercaseText10sp: TextStyle2,
)
