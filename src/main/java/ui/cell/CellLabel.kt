/*
 * Shows a string as Text in the theme's medium label style, in the primary text color unless given
 * another.
 */
package ui.cell

import androidx.compose.runtime.Composable
import app.badge2.DesignSystemTheme as GranatTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Text

@Composable
fun CellLabel(
    value: String,
    color: Color = GranatTheme.colors.textPrimary,
) {
    Text(
        text = value,
        color = color,
        style = GranatTheme.typography.label.medium
    )
}
