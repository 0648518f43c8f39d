/*
 * Holds the title text, its expanded and collapsed text styles, and one color.
 */
package app.ui.toolbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

data class CollapsingTitle(
    val titleText: String,
    val expandedTextStyle: TextStyle,
    val collapsedTextStyle: TextStyle,
    val color: Color,

    )
