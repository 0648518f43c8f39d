/*
 * Draws one cast or credit entry as a full-width row: a 64 dp rounded photo loaded through Coil,
 * next to a column with the title and the joined role names. The padded row is a single tap target
 * without a ripple, and it hands the same CastCreditModel back through onClick. The only state
 * kept across recompositions is the remembered interaction source and the image painter.
 */
package eventdetail.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.content.CastCreditModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import ru.dortavo.mtsliveapp.R
import app.badge2.DesignSystemTheme as AppTheme

@Composable
fun Person(
    eventPerson: CastCreditModel,
    onClick: (CastCreditModel) -> Unit,
) {
    // Because clickable comes after padding in the modifier chain, the 20 dp side margins lie
    // outside the tap area. The row is at least 72 dp tall and grows when the two text blocks need
    // more height.
    Row(
        modifier =
            Modifier
                .defaultMinSize(minHeight = 72.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .composed {
                    // click without ripple
                    clickable(
                        remember { MutableInteractionSource() },
                        null,
                        onClick = {
                            onClick(eventPerson)
                        },
                    )
                },
    ) {
        // The same placeholder drawable is shown while the image loads and when the request fails.
        // The painter resolves the image with Fit, while the Image crops it into the 64 dp square,
        // so non-square photos fill the rounded corners.
        Image(
            painter =
                rememberAsyncImagePainter(
                    model =
                        ImageRequest
                            .Builder(LocalContext.current)
                            .data(eventPerson.imageUrl)
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                            .build(),
                    contentScale = ContentScale.Fit,
                ),
            contentDescription =
                null,
            modifier =
                Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .align(Alignment.CenterVertically),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.width(12.dp))
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically),
        ) {
            // The 10 dp spacers above and below the text add vertical space inside the column,
            // which is centred against the photo.
            Spacer(Modifier.height(10.dp))
            Text(
                text =
                    eventPerson.title,
                modifier =
                    Modifier
                        .fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.body.regular,
            )
            // joinToString uses its default ", " separator, so roles titled A and B read "A, B".
            // An empty role list gives an empty string, and Text still lays it out.
            Text(
                text =
                    eventPerson
                        .roles
                        .joinToString { it.title },
                modifier =
                    Modifier
                        .fillMaxWidth(),
                color = AppTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.caption.regular,
            )
            Spacer(Modifier.height(10.dp))
        }
    }
}
