/*
 * Renders one order's event card: a header with an optional details button, a cover image, the
 * event name, date and venue, and at most one status banner. Event lays these out in a
 * ConstraintLayout pinned to start, end and top guidelines, and places each text below or beside
 * the image so the block grows with its content. The flags isDimmed, isCanceled and isMoved change
 * only styling and which banner appears, and cancellation takes precedence over a move. Both
 * banners are built by SecondaryBannerWithLink, which wraps the shared banner scaffold and passes
 * its help link click to the caller's callback.
 */
package app.order.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.badge2.DesignSystemTheme as AppTheme
import app.badge2.BannerScaffold
import app.badge2.Button
import app.badge2.ButtonVariant
import ru.dortavo.mtsliveapp.R
import app.ui.palette.MaterialColors
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import design.enums.BannerStatus
import design.enums.BannerStyle
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Holds no state of its own: every value and callback comes from the caller, and both the card and
 * the details button call onClick. For example, isMoved = true with isCanceled = false highlights
 * the date and shows the moved banner, while also setting isCanceled = true returns the date to
 * normal styling and shows the canceled banner instead.
 */
@Composable
fun Event(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    eventName: String,
    eventDate: ZonedDateTime,
    venue: String,
    showDetailsButton: Boolean,
    isDimmed: Boolean,
    isCanceled: Boolean,
    isMoved: Boolean,
    onCanceledMoreClicked: () -> Unit,
    onMovedMoreClicked: () -> Unit,
    onClick: () -> Unit
) {
    // indication = null removes the press ripple from the whole card, and the interaction source
    // is remembered so the same one is kept across recompositions.
    ConstraintLayout(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .background(AppTheme.colors.background)
    ) {
        // Insets of 20dp on each side and 32dp from the top, shared by the header, the image and
        // the banners.
        val startGuideline = createGuidelineFromStart(20.dp)
        val topGuideline = createGuidelineFromTop(32.dp)
        val endGuideline = createGuidelineFromEnd(20.dp)

        // Refs are created for all eight children, even those that are composed only under a
        // condition.
        val (
            title, details, image, eventNameRef, date, venueRef, canceledBanner, movedBanner
            ) = createRefs()

        // Banners go below whichever is lower: the image or the venue text
        val barrier = createBottomBarrier(image, venueRef)

        // The title fills the space from the start guideline up to the details button's start
        // edge, on a single line.
        Text(
            modifier = Modifier.constrainAs(title) {
                start.linkTo(startGuideline)
                top.linkTo(topGuideline)
                end.linkTo(details.start)
                width = Dimension.fillToConstraints
            },
            text = "Событие",
            color = AppTheme.colors.headline,
            maxLines = 1,
            style = AppTheme.typography.title.medium
        )

        // The button is centered vertically on the title because its top and bottom are both
        // linked to the title's.
        if (showDetailsButton) {
            Button(
                modifier = Modifier.constrainAs(details) {
                    top.linkTo(title.top)
                    end.linkTo(endGuideline)
                    bottom.linkTo(title.bottom)
                },
                text = "Подробнее",
                size = ButtonSize.SMALL,
                typeState = ButtonTypeState.SECONDARY,
                iconRes = R.drawable.ic_details,
                contentPadding = PaddingValues(start = 12.dp, end = 8.dp),
                onClick = onClick
            )
        }

        // Size.ORIGINAL asks Coil for the image at its source resolution, and ContentScale.Crop
        // fits it into the fixed 122 by 82 box when drawn. The placeholder shows while loading,
        // after an error, and as the fallback when imageUrl is null.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .size(Size.ORIGINAL)
                .placeholder(R.drawable.ic_event_placeholder)
                .error(R.drawable.ic_event_placeholder)
                .fallback(R.drawable.ic_event_placeholder)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(image) {
                    start.linkTo(startGuideline)
                    // A 24dp gap separates the image from the header row.
                    top.linkTo(title.bottom, margin = 24.dp)
                    width = Dimension.value(122.dp)
                    height = Dimension.value(82.dp)
                }
                .clip(RoundedCornerShape(20.dp)),
            contentScale = ContentScale.Crop,

            // Dimmed events are shown in grayscale
            colorFilter = if (isDimmed) {
                // Saturation 0 reduces each pixel to its luminance, so the photo is drawn in gray.
                ColorFilter.colorMatrix(
                    ColorMatrix().apply { setToSaturation(0f) }
                )
            } else {
                null
            }
        )

        // The name sits to the right of the image, aligned with its top, and takes the width left
        // before the end guideline, wrapping to at most two lines.
        Text(
            modifier = Modifier.constrainAs(eventNameRef) {
                top.linkTo(image.top)
                start.linkTo(image.end, margin = 12.dp)
                end.linkTo(endGuideline)
                width = Dimension.fillToConstraints
            },
            text = eventName,
            color = AppTheme.colors.headline,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.subtitle.medium,
        )

        // The pattern gives a two-digit day, the full month name in Russian and 24-hour time,
        // using eventDate's own zone with no conversion. For example, day 5 at 19:30 prints as 05,
        // the month name, then 19:30.
        val dateFormatter = DateTimeFormatter.ofPattern("dd MMMM, HH:mm", Locale("ru", "RU"))

        // Only a move without a cancellation draws the date in the highlight color and medium
        // weight. A canceled event keeps the regular secondary style even when it was also moved.
        Text(
            modifier = Modifier.constrainAs(date) {
                top.linkTo(eventNameRef.bottom, margin = 4.dp)
                start.linkTo(eventNameRef.start)
                end.linkTo(endGuideline)
                width = Dimension.fillToConstraints
            },
            text = dateFormatter.format(eventDate),
            color = if (isMoved.not() || isCanceled)
                AppTheme.colors.secondary
            else
                MaterialColors.highlight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = if (isMoved.not() || isCanceled)
                AppTheme.typography.body.regular
            else
                AppTheme.typography.body.medium,
        )

        // The venue follows the date with no margin and may wrap to two lines, so either it or the
        // image can be the lower edge that the barrier picks.
        Text(
            modifier = Modifier.constrainAs(venueRef) {
                top.linkTo(date.bottom)
                start.linkTo(date.start)
                end.linkTo(endGuideline)
                width = Dimension.fillToConstraints
            },
            text = venue,
            color = AppTheme.colors.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.body.regular
        )

        // The error banner sits 12dp below the barrier. Its link tag differs from the moved
        // banner's, and each link calls its own callback.
        if (isCanceled) {
            SecondaryBannerWithLink(
                modifier = Modifier.constrainAs(canceledBanner) {
                    start.linkTo(startGuideline)
                    top.linkTo(barrier, margin = 12.dp)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                },
                title = "Событие отменили",
                text = buildAnnotatedString {
                    append("Как вернуть билеты — читайте в письме, которое отправим на почту. ")
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "tag-support-event-canceled",
                            styles = TextLinkStyles(SpanStyle(color = AppTheme.colors.link)),
                            linkInteractionListener = { onCanceledMoreClicked() }
                        )
                    ) {
                        append("Справка")
                    }
                },
                status = BannerStatus.ERROR,
                iconTint = MaterialColors.error
            )
        }

        // Excluding cancellation here keeps the two banners from stacking, so when both flags are
        // set only the error banner appears.
        if (isMoved && isCanceled.not()) {
            SecondaryBannerWithLink(
                modifier = Modifier.constrainAs(movedBanner) {
                    start.linkTo(startGuideline)
                    top.linkTo(barrier, margin = 12.dp)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                },
                title = "Событие перенесли",
                text = buildAnnotatedString {
                    append("Дата и время события изменились. Билеты остаются действительными — менять их не нужно. Детали отправили на почту. ")
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "tag-support-event-moved",
                            styles = TextLinkStyles(SpanStyle(color = AppTheme.colors.link)),
                            linkInteractionListener = { onMovedMoreClicked() }
                        )
                    ) {
                        append("Справка")
                    }
                },
                status = BannerStatus.WARNING,
                iconTint = MaterialColors.warning
            )
        }
    }
}

/**
 * Builds a banner whose header row holds the status icon and title, with the annotated body text
 * underneath, where link annotations stay clickable.
 */
@Composable
private fun SecondaryBannerWithLink(
    modifier: Modifier,
    title: String,
    text: AnnotatedString,
    status: BannerStatus,
    iconTint: Color? = null,
) {
    // Both statuses use the same secondary grey banner styling. The status only chooses the icon
    // and its default color.
    BannerScaffold(
        modifier = modifier,
        header = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon always comes from the status, and only its tint can be overridden by
                // the caller.
                Image(
                    painter = painterResource(status.iconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    // Falls back to the status color when no tint is given
                    colorFilter = ColorFilter.tint(iconTint ?: status.iconColor())
                )
                // weight(1f) lets the title take whatever width the icon leaves in the row.
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.subtitle.medium
                )
            }
            Spacer(Modifier.height(4.dp))
        },
        content = {
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 12.dp),
                color = AppTheme.colors.secondary,
                style = AppTheme.typography.body.regular
            )
        },
        style = BannerStyle.SECONDARY,
        variant = ButtonVariant.GREY
    )
}
