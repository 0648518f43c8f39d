/*
 * Renders a tappable event card: a full-width cropped cover image, a heart button over its top-end
 * corner, and a title and date/subtitle block below, placed with ConstraintLayout. The card keeps
 * no like state. It draws the icon and colour from isLiked and only reports taps through onClick
 * and onLike, so the caller must update isLiked and recompose for the heart to change. The private
 * helpers each receive their constraint modifier from EventCard and do not position themselves.
 */
package favorites.organisms

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import buttons.IconButtonSize
import design.enums.IconButtonType
import coil.compose.AsyncImage
import coil.request.ImageRequest
import designsystem.Button
import app.badge2.DesignSystemTheme as GranatTheme
import palette.LikedIconColor
import palette.UnlikedIconColor
import ru.dortavo.mtsliveapp.R
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun EventCard(
    modifier: Modifier,
    imageUrl: String?,
    title: String,
    dateTime: ZonedDateTime,
    subtitle: String?,
    isLiked: Boolean,
    onClick: () -> Unit,
    onLike: () -> Unit,
) {
    // Clickable without a ripple indication
    val clickable = modifier.composed {
        // `composed` lets `remember` run inside the modifier, so the interaction source survives
        // recomposition at each call site.
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) { onClick() }
    }

    ConstraintLayout(
        modifier = clickable
    ) {
        val (cover, titleRef, subtitleRef, likeButton) = createRefs()
        // The text is laid out between these 16dp guidelines, while the cover links to the parent
        // edges and spans the full card width.
        val leftEdge = createGuidelineFromStart(16.dp)
        val rightEdge = createGuidelineFromEnd(16.dp)
        val bottomEdge = createGuidelineFromBottom(16.dp)

        EventCover(
            modifier = Modifier
                .constrainAs(cover) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.value(224.dp)
                }, imageUrl = imageUrl
        )

        val likeIcon = if (isLiked) R.drawable.ic_heart_filled else R.drawable.ic_heart

        // Declared after the cover so it is drawn on top of the image, 20dp in from the card's top
        // and end.
        Button(
            modifier = Modifier
                .constrainAs(likeButton) {
                    top.linkTo(parent.top, 20.dp)
                    end.linkTo(parent.end, 20.dp)
                },
            size = IconButtonSize.SMALL,
            type = IconButtonType.GHOST,
            color = if (isLiked) LikedIconColor else UnlikedIconColor,
            icon = likeIcon,
            onClick = onLike
        )

        EventTitle(
            modifier = Modifier
                .constrainAs(titleRef) {
                    start.linkTo(leftEdge)
                    top.linkTo(cover.bottom, 16.dp)
                    end.linkTo(rightEdge)
                    width = Dimension.fillToConstraints
                }, title = title
        )
        EventSubtitle(
            modifier = Modifier
                .constrainAs(subtitleRef) {
                    start.linkTo(leftEdge)
                    top.linkTo(titleRef.bottom, 4.dp)
                    end.linkTo(rightEdge)
                    // Linking the bottom to the 16dp bottom guideline sets the space under the
                    // text, so it acts as the card's bottom padding.
                    bottom.linkTo(bottomEdge)
                    width = Dimension.fillToConstraints
                }, dateTime = dateTime, subtitle = subtitle
        )
    }
}

@Composable
private fun EventCover(
    modifier: Modifier,
    imageUrl: String?,
) {
    // The memory cache is disabled, so the image is requested again on each new composition. The
    // placeholder shows while loading, on error, and through `fallback` when imageUrl is null.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .memoryCachePolicy(coil.request.CachePolicy.DISABLED)
            .placeholder(R.drawable.cover_placeholder)
            .error(R.drawable.cover_placeholder)
            .fallback(R.drawable.cover_placeholder)
            .build(),
        contentDescription = "Обложка события",
        contentScale = ContentScale.Crop,
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
    )
}

@Composable
private fun EventSubtitle(
    modifier: Modifier,
    dateTime: ZonedDateTime,
    subtitle: String?,
) {
    // The formatter is rebuilt on every recomposition. `withZone(dateTime.zone)` keeps the value's
    // own zone, so the time is shown as given; 5 March 19:30 prints as "05 марта, 19:30".
    val dateFormat = DateTimeFormatter.ofPattern("dd MMMM, HH:mm", Locale("ru", "RU"))
        .withZone(dateTime.zone)

    var text = dateFormat.format(dateTime)
    // A null subtitle leaves only the date. Otherwise it goes on a second line, and with maxLines
    // 2 a wrapping subtitle is cut off with an ellipsis.
    subtitle?.let { text += "\n$it" }

    Text(
        text = text,
        color = GranatTheme.colors.textSecondary,
        style = GranatTheme.typography.body.compact,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}

@Composable
private fun EventTitle(
    modifier: Modifier,
    title: String,
) {
    // Long titles stop after two lines with an ellipsis, so the subtitle always starts right below
    // at most two lines.
    Text(
        modifier = modifier,
        color = GranatTheme.colors.textPrimary,
        style = GranatTheme.typography.heading.medium,
        text = title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
