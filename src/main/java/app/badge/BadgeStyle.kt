package app.badge

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Per-badge dimensions and text style, visible only within this file.
 */
private data class BadgeStyle(
    val roundSize: Dp,
    val horizontalPadding: Dp,
    val height: Dp,
    val textStyle: TextStyle
)
