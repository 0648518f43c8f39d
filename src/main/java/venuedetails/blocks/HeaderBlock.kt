/*
 * Builds the top of a venue page: a rounded 80 dp picture loaded from the venue's image link, then
 * a row with the title, the address when present and a copy icon beside it, then a share button.
 * One address check drives both the address text and the copy icon, so they appear or vanish
 * together. Copy and share taps go straight to the caller's callbacks, and the share button
 * appears only when a share link is given.
 */
package venuedetails.blocks

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import ru.dortavo.mtsliveapp.R.drawable as Icons
import androidx.compose.ui.layout.ContentScale
import persondetails.components.ButtonShare
import androidx.compose.foundation.shape.RoundedCornerShape
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import androidx.compose.ui.res.painterResource
import app.badge2.DesignSystemTheme as GranatTheme
import androidx.compose.material3.Text
import coil.request.ImageRequest
import coil.size.Size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.content.Venue2 as Venue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.Image
import androidx.compose.foundation.border

@Composable
fun HeaderBlock(
    modifier: Modifier = Modifier,
    venue: Venue,
    shareUrl: String?,
    onCopyClick: () -> Unit,
    onShareClick: () -> Unit
) {
    val context = LocalContext.current
    val address = venue.address
    // Only emptiness is tested, so an address made of spaces still shows its line and the copy
    // icon.
    val hasAddress = address.isNotEmpty()
    // Size.ORIGINAL asks for the picture at full size rather than the 80 dp slot; the painter's
    // state is read below to decide whether the picture is drawn at all.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .data(venue.imageUrl)
            .size(Size.ORIGINAL)
            .build(),
        contentScale = ContentScale.Fit
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val state = painter.state
        // Only a failed load removes the picture and its 20 dp gap. While the picture is loading,
        // the box and gap are still laid out, so the title does not jump when the picture arrives.
        if (state !is AsyncImagePainter.State.Error) {
            // Crop fills the square, so a picture that is not square is cut along its longer side
            // inside the rounded clip and border.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .border(1.dp, GranatTheme.colors.stroke, RoundedCornerShape(24.dp)),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(20.dp))
        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all the width left after the copy icon. This keeps
            // the icon at the row's end and makes long titles wrap instead of pushing the icon
            // out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // title
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = venue.title,
                    style = GranatTheme.typography.title.regular,
                    color = GranatTheme.colors.textPrimary,
                )

                // address
                if (hasAddress) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = address,
                        style = GranatTheme.typography.paragraph.regular,
                        color = GranatTheme.colors.textPrimary,
                    )
                }
            }

            if (hasAddress) {
                Spacer(modifier = Modifier.height(4.dp))
                Image(
                    painter = painterResource(Icons.ic_copy),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(24.dp)
                        // clickable without ripple indication
                        .composed {
                            // remember needs a composition, which composed supplies, so one
                            // interaction source lasts as long as this modifier stays in place.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onCopyClick() }
                            )
                        },
                    colorFilter = ColorFilter.tint(GranatTheme.colors.iconSecondary)
                )
            }
        }

        // share button
        if (shareUrl != null) {
            // The callback receives no URL, so the caller must already hold the link whose
            // presence made this button appear.
            ButtonShare(onClick = onShareClick)
        }
    }
}
