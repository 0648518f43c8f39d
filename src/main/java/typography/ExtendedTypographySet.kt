package typography

import androidx.compose.ui.text.TextStyle

/**
 * Five styles are public (boldCompact, mediumCompact, mediumText, regularCompact, regularText);
 * the rest stay private.
 */
class ExtendedTypographySet(
    private val bold: TextStyle,
    private val medium: TextStyle,
    private val mediumUppercase: TextStyle,
    private val regular: TextStyle,
    private val mediumUppercaseCompact: TextStyle,
    private val mediumUppercaseText: TextStyle,
    val boldCompact: TextStyle,
    val mediumCompact: TextStyle,
    private val mediumCompactLineHeight20: TextStyle,
    val mediumText: TextStyle,
    val regularCompact: TextStyle,
    val regularText: TextStyle,
)
