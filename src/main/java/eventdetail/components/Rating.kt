/*
 * Shows a rating value as a compact, tappable pill, with a star icon and the number side by side
 * in a Row. The row takes its parent's full height, and its width fits its content plus fixed side
 * spacing. Each child is centered vertically, and a tap anywhere on the pill calls onClick.
 */
package eventdetail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import palette.ColorMaterialFilter
import app.badge2.DesignSystemTheme as GranatTheme
import uikit.MtsliveUi

/**
 * Takes a non-null Float, so there is no fallback for a missing rating like the one in RatePanel.
 */
@Composable
fun Rating(
    rating: Float,
    onClick: () -> Unit,
) {
    with(GranatTheme) {
        // The clip comes before the background, so the fill is drawn inside the 16dp rounded
        // corners.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .clip(RoundedCornerShape(16.dp))
                .background(GranatTheme.colors.cardBackground)
                // click without ripple indication
                .composed {
                    // composed allows remember inside the modifier chain, so the interaction
                    // source survives recomposition.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick,
                    )
                },
        ) {

            // This 12dp spacer and the one at the end give the same padding on both sides.
            Spacer(modifier = Modifier.width(12.dp))
            Icon(
                painter = painterResource(id = MtsliveUi.icRatingStar),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically),
                tint = ColorMaterialFilter.ratingStar(),
            )
            Spacer(modifier = Modifier.width(8.dp))
            // toString prints the Float as it is, with no rounding or fixed number of decimals, so
            // 4.5F shows "4.5".
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = rating.toString(),
                color = GranatTheme.colors.textPrimary,
                style = GranatTheme.typography.title.bold,
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
    }
}
