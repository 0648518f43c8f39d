/*
 * Draws a 52 dp section break: a 20 dp strip rounded at its bottom, a 12 dp gap, then a 20 dp
 * strip rounded at its top. The strips default to the theme divider color and the backdrop
 * defaults to the theme background, and each can be overridden.
 */
package features.venuedetails.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

@Composable
fun Separator(
    background: Color = GranatTheme.colors.background,
    topColor: Color = GranatTheme.colors.divider,
    bottomColor: Color = GranatTheme.colors.divider,
) {
    // The column's background shows through the 12 dp gap and behind the cut-away corners.
    Column(modifier = Modifier.background(color = background)) {
        // A 20 dp corner radius on a 20 dp tall strip makes each lower corner curve across the
        // strip's full height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(
                    color = topColor,
                    shape = RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp)
                )
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Mirrors the first strip, rounding the top corners instead.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(
                    color = bottomColor,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
        )
    }
}
