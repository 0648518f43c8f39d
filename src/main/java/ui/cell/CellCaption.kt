package ui.cell

import androidx.compose.runtime.Composable
import app.badge2.DesignSystemTheme as GranatTheme
import graphics.Color
import material.Text

/**
 * Uses the same default color and style as CellDescription.
 */
@Composable
fun CellCaption(
    value: String,
    color: Color = GranatTheme.colors.textSecondary,
) {
    Text(
        value = value,
        color = color,
        style = GranatTheme.typography.caption.regular
    )
}
