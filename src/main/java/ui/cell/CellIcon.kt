/*
 * Draws a painter as a decorative image with no content description, tinted with the theme's
 * primary icon color by default.
 */
package ui.cell

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.badge2.DesignSystemTheme as GranatTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun CellIcon(
    modifier: Modifier = Modifier.size(24.dp),
    painter: Painter,
    tint: Color? = GranatTheme.colors.iconPrimary,
) {
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        // A transparent tint means no color filter is applied
        colorFilter = if (tint != null) tint.takeIf { it != Color.Transparent }?.let {
            ColorFilter.tint(it)
        } else null
    )
}
