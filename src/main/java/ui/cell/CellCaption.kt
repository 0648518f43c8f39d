/*
 * Shows a string as Text in the theme's regular caption style, in the secondary text color unless
 * the caller passes another.
 */
package ui.cell

import androidx.compose.runtime.Composable
import app.badge2.DesignSystemTheme as GranatTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Text

@Composable
fun CellCaption(
    value: String,
    color: Color = GranatTheme.colors.textSecondary,
) {
    Text(
        text = value,
        color = color,
        style = GranatTheme.typography.caption.regular
    )
}
