package venuedetails.blocks

import C.MutableInteractionSource
import D.Arrangement
import D.Column
import D.Row
import D.Spacer
import Ei.Icons
import G0.ContentScale
import Gi.ButtonShare
import J.RoundedCornerShape
import K2.AsyncImagePainter
import K2.rememberAsyncImagePainter
import L0.painterResource
import app.badge2.DesignSystemTheme as GranatTheme
import T.Text
import U2.ImageRequest
import V2.i_2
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
import d1.dp
import app.content.Venue
import j0.Alignment
import n0.clip
import q0.ColorFilter
import y.Image
import y.border

@Composable
fun HeaderBlock(
    modifier: Modifier = Modifier,
    venue: Venue,
    shareUrl: String?,
    onCopyClick: () -> Unit,
    onShareClick: () -> Unit
) {
    val context = LocalContext.current
    val address = venue.c()
    // One flag gates both the address text and the copy icon, so copying is offered only when
    // there is a non-empty address.
    val hasAddress = address.isNotEmpty()
    // The painter is remembered, so the request is kept across recompositions. The painter gets
    // ContentScale.Fit, while the Image below draws with Crop.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .c(venue.a())
            .t(i_2.d)
            .a(),
        contentScale = ContentScale.Fit
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val state = painter.state
        // While the painter state is b_3, the image and its 20dp spacer are both skipped, and the
        // title moves up to the top of the column.
        if (state !is AsyncImagePainter.State.b_3) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .border(1.dp, GranatTheme.colors.v(), RoundedCornerShape(24.dp)),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(20.dp))
        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives title and address whatever width is left after the copy icon's 24dp
            // plus 12dp start padding. Long text wraps and does not push the icon out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // title
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = venue.getTitle(),
                    style = GranatTheme.typography.e().a(),
                    color = GranatTheme.colors.O(),
                )

                // address
                if (hasAddress) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = address,
                        style = GranatTheme.typography.i().d(),
                        color = GranatTheme.colors.O(),
                    )
                }
            }

            if (hasAddress) {
                Spacer(modifier = Modifier.height(4.dp))
                Image(
                    painter = painterResource(Icons.copy),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(24.dp)
                        // clickable without ripple indication
                        .composed {
                            // composed gives each use of this modifier its own remembered
                            // interaction source.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onCopyClick() }
                            )
                        },
                    colorFilter = ColorFilter.tint(GranatTheme.colors.I())
                )
            }
        }

        // share button
        if (shareUrl != null) {
            // Only a non-null URL shows the button. The URL is not passed in, so onShareClick must
            // get it itself.
            ButtonShare(onClick = onShareClick)
        }
    }
}
