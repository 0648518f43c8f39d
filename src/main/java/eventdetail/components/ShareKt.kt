/*
 * Draws a 44 dp share button: a rounded box on the theme's secondary background, with a 24 dp
 * share icon centred inside it and tinted in the primary icon colour. Its only behaviour is the
 * tap, which goes to the caller through onShareClick.
 */
package eventdetail.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import app.badge2.DesignSystemTheme as GranatTheme
import ui.compose.modifier.noRippleClickable
import ru.dortavo.mtsliveapp.R

@Composable
fun Share(
    onShareClick: () -> Unit
) {
    Row {
        // clip comes before background so the fill follows the 16 dp corners, and the tap handler
        // sits on the whole box rather than only on the icon.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(GranatTheme.colors.backgroundSecondary)
                .noRippleClickable(onShareClick)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_share),
                contentDescription = null,
                modifier = Modifier.size(24.dp).align(Alignment.Center),
                colorFilter = ColorFilter.tint(GranatTheme.colors.iconPrimary)
            )
        }
    }
}
