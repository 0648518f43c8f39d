/*
 * Bundles a title string with its expanded and collapsed text styles and a color.
 */
package app.toolbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

internal data class CollapsingTitle(
    val titleText: String,
    val expandedTextStyle: TextStyle,
    val collapsedTextStyle: TextStyle,
    val color: Color)
