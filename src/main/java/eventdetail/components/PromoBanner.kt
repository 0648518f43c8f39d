/*
 * Shows a full-width, fixed-height promo banner with rounded corners, loading its image from the
 * banner content's URL with Coil and using a bundled drawable while loading or when the load
 * fails. A tap passes the banner's link to the caller, and the caller is told once that the banner
 * was shown.
 */
package eventdetail.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.content.Banner as PromoBannerContent
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import ru.dortavo.mtsliveapp.R

@Composable
internal fun PromoBanner(
    modifier: Modifier,
    promoBanner: PromoBannerContent,
    onPromoShown: (String?) -> Unit,
    onBannerClick: (String) -> Unit
) {
    val context = LocalContext.current
    // The same placeholder drawable covers both the loading state and a failed load, so the box is
    // not left empty while the remote image is missing.
    val imageRequest = ImageRequest.Builder(context)
        .data(promoBanner.imageUrl)
        .placeholder(R.drawable.promo_banner_placeholder)
        .error(R.drawable.promo_banner_placeholder)
        .build()
    val painter = rememberAsyncImagePainter(model = imageRequest, contentScale = ContentScale.Fit)
    Box(
        modifier = modifier
            .height(74.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            // Clickable without a ripple indication
            .composed {
                // A tap does nothing when the banner has no url; otherwise onBannerClick receives
                // the non-null url.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { promoBanner.url?.let(onBannerClick) },
                )
            }
    ) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painter,
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
    // Keyed on Unit, so this fires once when the banner enters composition and passes the url even
    // if it is null; a later change of promoBanner while the banner stays composed does not fire
    // it again.
    LaunchedEffect(Unit) {
        onPromoShown(promoBanner.url)
    }
}
