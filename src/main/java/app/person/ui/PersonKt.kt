/*
 * Shows one cast credit as a tappable row: a rounded 64dp portrait on the left, then the person's
 * title and their joined role titles on the right. The image loads asynchronously from the model's
 * URL, with a bundled banner resource shown while loading and on failure. A tap anywhere in the
 * row passes the same model back through onClick.
 */
package app.person.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.content.CastCreditModel
import app.event2.BannerResIds
import ui.compose.modifier.noRippleClickable
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * Контент [CastCreditModel]
 */
@Composable
fun PersonContent(
    eventPerson: CastCreditModel,
    onClick: (CastCreditModel) -> Unit
) {

    // The row is capped at 72dp tall and stretches to full width, which leaves 4dp above and below
    // the vertically centred 64dp image; the click handler gives no ripple feedback.
    Row(
        modifier = Modifier
            .heightIn(max = 72.dp)
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .noRippleClickable { onClick(eventPerson) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The image is requested at its original size instead of the 64dp slot. The same banner
        // resource serves as both the placeholder and the error image, so a failed load looks like
        // one still in progress.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(eventPerson.imageUrl)
            .size(coil.size.Size.ORIGINAL)
            .placeholder(BannerResIds.bannerResId)
            .error(BannerResIds.bannerResId)
            .build()

        // The painter is built from the request above, and the 16dp rounded clip is applied after
        // sizing, so the corners apply to the 64dp box.
        Image(
            painter = rememberAsyncImagePainter(request, contentScale = ContentScale.Fit),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop)

        Spacer(modifier = Modifier.width(12.dp))

        // The two 10dp spacers take 20dp of the 72dp cap, leaving 52dp for the title and roles,
        // each of which may wrap to two lines.
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = eventPerson.title,
                modifier = Modifier.fillMaxWidth(),
                color = GranatTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = GranatTheme.typography.title.regular
            )

            // The role titles are joined with the default ", " separator, so roles "Director" and
            // "Writer" read "Director, Writer"; an empty role list gives an empty string.
            Text(
                text = eventPerson.roles.joinToString { it.title },
                modifier = Modifier.fillMaxWidth(),
                color = GranatTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = GranatTheme.typography.caption.regular
            )

            Spacer(modifier = Modifier.height(10.dp))
        }

    }

}
