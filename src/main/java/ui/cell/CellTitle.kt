/*
 * Shows a string in the theme's regular body style, using the primary text colour unless another
 * colour is passed.
 */
package ui.cell

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.badge2.DesignSystemTheme as GranatTheme

@Composable
fun CellTitle(value: String, color: Color = GranatTheme.colors.textPrimary) {
    Text(
        text = value,
        color = color,
        style = GranatTheme.typography.body.regular
    )
}
