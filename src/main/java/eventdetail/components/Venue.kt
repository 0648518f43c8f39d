/*
 * Renders one venue as a tappable row, with a thumbnail loaded asynchronously from the venue's
 * image URL on the left and its title and address stacked on the right. Taps are forwarded to
 * onClick through noRippleClickable. Colors and text styles come from the Granat theme, so the row
 * follows whatever that theme supplies.
 */
package eventdetail.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dortavo.mtsliveapp.R
import app.badge2.Granat
import app.content.Venue2
import ui.compose.modifier.noRippleClickable
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale

@Composable
fun Venue(
    venue: Venue2,
    onClick: () -> Unit
) {
    // The row is at least 72dp tall and can grow when the title wraps to two lines. Padding comes
    // before the click modifier, so the 20dp side margins lie outside the area that modifier
    // wraps.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 72.dp)
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .noRippleClickable { onClick() }
    ) {
        // The venue placeholder drawable shows while the image loads and again if the load fails.
        // The painter is built with Inside scaling, but the Image's Crop scaling fills the 52dp
        // square and cuts off the overflow.
        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest
                    .Builder(LocalContext.current)
                    .data(venue.imageUrl)
                    .scale(Scale.FILL)
                    .placeholder(R.drawable.venue_placeholder)
                    .error(R.drawable.venue_placeholder)
                    .build(),
                contentScale = ContentScale.Inside
            ),
            contentDescription = null,
            modifier = Modifier
                .size(52.dp)
                .border(1.dp, Granat.colors.accent, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.Crop
        )
        // Leaves a 12dp gap between the thumbnail and the text column.
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically)
        ) {
            // This 10dp spacer and the one at the end pad the text block top and bottom.
            Spacer(modifier = Modifier.height(10.dp))
            // The title may wrap to two lines and ends in an ellipsis past that.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = venue.title,
                style = Granat.typography.title.regular,
                color = Granat.colors.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // The address stays on one line, so a long address is cut with an ellipsis.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = venue.address,
                style = Granat.typography.body.regular,
                color = Granat.colors.secondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}
