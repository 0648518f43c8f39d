/*
 * Shows a fixed-size, rounded banner with a bundled image over the theme's banner background,
 * passes taps to the caller without a ripple, and reports once that it was shown.
 */
package eventdetail.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import ru.dortavo.mtsliveapp.R
import app.badge2.DesignSystemTheme as AppTheme

@Composable
internal fun PushkinBanner(
    onPushkinShown: () -> Unit,
    onBannerClick: () -> Unit
) {
    // The background is drawn under the image and clipped with it, so it shows wherever the image
    // is transparent or, with the default fit scaling, does not fill the 148 by 96 dp box.
    Box(
        modifier = Modifier
            .size(width = 148.dp, height = 96.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(AppTheme.colors.bannerBackground)
            // Clickable without a ripple indication
            .composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onBannerClick() },
                )
            }
    ) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.pushkin_banner),
            contentDescription = null
        )
    }

    // Runs once when the banner enters composition, and recompositions do not call onPushkinShown
    // again.
    LaunchedEffect(Unit) {
        onPushkinShown()
    }
}
