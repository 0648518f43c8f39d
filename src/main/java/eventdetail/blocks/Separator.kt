/*
 * Draws a gap between two content cards. A 20 dp strip with rounded bottom corners closes the card
 * above, 12 dp of empty space follows, and a 20 dp strip with rounded top corners opens the card
 * below.
 */
package eventdetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

@Composable
fun Separator(highlighted: Boolean = false) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // highlighted always gives divider. Otherwise light themes use background and dark themes
        // use divider, so highlighted only changes the colour in light mode.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(
                    if (highlighted) GranatTheme.colors.divider else if (GranatTheme.colors.isLight) GranatTheme.colors.background else GranatTheme.colors.divider,
                    RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp)
                )
        )
        Spacer(Modifier.height(12.dp))
        // This strip ignores highlighted and follows the theme alone.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(
                    if (GranatTheme.colors.isLight) GranatTheme.colors.background else GranatTheme.colors.divider,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
        )
    }
}
