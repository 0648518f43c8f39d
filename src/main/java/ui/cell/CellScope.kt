/*
 * Gives the scaffold's content lambda text helpers that draw through CellTitle and
 * CellDescription. Their default colours are the theme's primary and secondary text colours.
 */
package ui.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.badge2.DesignSystemTheme as GranatTheme

class CellScope {

    @Composable
    fun LabelCaption(
        label: String,
        caption: String,
        labelColor: Color = GranatTheme.colors.textPrimary,
        captionColor: Color = GranatTheme.colors.textSecondary
    ) {
        // Inside the scaffold's Column, the caption stacks below the label.
        CellTitle(label, labelColor)
        CellDescription(caption, captionColor)
    }

    @Composable
    fun Title(
        title: String,
        color: Color = GranatTheme.colors.textPrimary
    ) {
        CellTitle(value = title, color = color)
    }
}
