/*
 * Draws a person's header: a photo loaded asynchronously by Coil from imageUrl, the title, and a
 * share button. The painter is created first, and on every recomposition its load state decides
 * whether the image slot and its 20 dp gap appear. A failed load therefore collapses the header to
 * the title and the optional button. The share link only decides whether the button exists; the
 * button itself gets just onShareClick.
 */
package cashback.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import persondetails.components.ButtonShare

@Composable
fun HeaderBlock(
    modifier: Modifier = Modifier,
    title: String,
    shareLink: String?,
    onShareClick: () -> Unit,
    imageUrl: String?
) {
    // Size.ORIGINAL requests the image at full resolution rather than at the 223 dp slot size, and
    // the crop below then fits it to the slot.
    val image = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .size(Size.ORIGINAL)
            .build(),
        contentScale = ContentScale.Fit
    )

    Column(
        modifier = modifier
    ) {
        // While loading and after success the slot stays, so the 223 dp box is reserved before the
        // photo arrives. Only an error removes it together with its spacer.
        if (image.state !is AsyncImagePainter.State.Error) {
            // Crop fills the fixed height edge to edge. The clip and the border share the same 24
            // dp rounded shape, so the outline follows the cut corners.
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier.height(223.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.dp))
                    .border(1.dp, GranatTheme.colors.stroke, RoundedCornerShape(24.dp)),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.headline.large,
        )
        // A null link hides the button and any non-null link shows it. The link's text is never
        // passed on.
        shareLink?.let {
            ButtonShare.Content(onClick = onShareClick)
        }
    }
}

/** The person page's header: its [subtitle] is the share link, [onPaySelected] the share click, [logo] the photo. */
@Composable
fun headerBlock(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
    onPaySelected: () -> Unit,
    logo: String?,
) = HeaderBlock(modifier = modifier, title = title, shareLink = subtitle, onShareClick = onPaySelected, imageUrl = logo)
