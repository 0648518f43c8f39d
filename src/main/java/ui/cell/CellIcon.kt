package ui.cell

import androidx.compose.foundation.layout.o
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.badge2.DesignSystemTheme as GranatTheme
import graphics.Color
import graphics.ColorFilter
import image.Image
import painter.Painter
import unit.Dp

/**
 * A modifier passed by the caller replaces this default rather than adding to it.
 */
@Composable
fun CellIcon(
    modifier: Modifier = Modifier.o(Dp.of(24)),
    painter: Painter,
    tint: Color? = GranatTheme.colors.iconPrimary,
) {
    // A null tint also leaves colorFilter null, the same as Color.Transparent.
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
