/*
 * Renders a clickable rounded Surface holding a single image, used as an icon button. The enabled
 * flag only picks colors: it sets the surface fill and, together with dark theme, the image tint,
 * while onClick is attached through composedClickable whatever enabled is. The selected flag
 * decides whether the image is tinted at all.
 */
package app.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import modifiers.composedClickable
import ru.dortavo.mtsliveapp.R.dimen as CollectionPageInfo
import app.badge2.DesignSystemTheme as GranatTheme

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    selected: Boolean = true,
    elevation: Dp = dimensionResource(CollectionPageInfo.action_button_padding),
    backgroundColor: Color = if (enabled && isSystemInDarkTheme()) GranatTheme.colors.iconInverted else GranatTheme.colors.iconPrimary,
    shape: Shape = RoundedCornerShape(dimensionResource(CollectionPageInfo.action_button_corner_radius)),
    painter: Painter,
    onClick: () -> Unit,
) {
    // The surface fill is backgroundActive when enabled and Color.Unspecified otherwise; despite
    // its name, this value colors the surface, not the image.
    val tintColor = if (enabled) GranatTheme.colors.backgroundActive else Color.Unspecified

    Surface(
        modifier = modifier.composedClickable(onClick),
        shape = shape,
        color = tintColor
    ) {
        // When not selected, the painter's own colors are drawn, and backgroundColor is ignored
        // because it is only ever used as this image tint.
        val colorFilter = if (selected) ColorFilter.tint(backgroundColor) else null
        // The elevation value is used here as inner padding on all sides of the image, not as a
        // shadow depth.
        Image(
            painter = painter, contentDescription = null,
            colorFilter = colorFilter,
            modifier = Modifier.padding(
                all = elevation
            )
        )
    }
}
