package typography

import androidx.compose.ui.text.TextStyle

/**
 * The compact styles and regularText are public; the bold-uppercase and medium-text styles stay
 * private.
 */
class CompactTypographySet(
    val boldCompact: TextStyle,
    private val boldUppercase: TextStyle,
    val mediumCompact: TextStyle,
    val mediumCompactUppercase: TextStyle,
    private val mediumText: TextStyle,
    private val mediumTextUppercase: TextStyle,
    val regularCompact: TextStyle,
    val regularText: TextStyle,
)
