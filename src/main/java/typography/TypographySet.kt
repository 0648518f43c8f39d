package typography

import androidx.compose.ui.text.TextStyle

/**
 * Only mediumCompact can be read from outside; the other styles stay private.
 */
class TypographySet(
    private val bold: TextStyle,
    private val medium: TextStyle,
    private val regular: TextStyle,
    private val mediumUppercase: TextStyle,
    private val boldCompact: TextStyle,
    val mediumCompact: TextStyle,
    private val regularCompact: TextStyle,
    private val regularText: TextStyle,
)
