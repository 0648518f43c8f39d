/*
 * Renders an event card inside a design-system Card, with a cover image across the top, an
 * optional status badge over the cover's lower-left corner, a title, a date line with an optional
 * suffix and an optional note badge in the top-left corner. EventCard places these pieces with one
 * ConstraintLayout that has 16dp guidelines on all four sides. Each private composable draws one
 * piece and gets its position either through the modifier it is given or, for the note, through
 * layout references passed in. eventCard only maps its own parameter names onto EventCard. Every
 * subtitle shares the single file-level date formatter.
 */
package app.ui.emptycard

import coil.compose.AsyncImage
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import coil.request.ImageRequest
import coil.size.Size
import ru.dortavo.mtsliveapp.R
import app.badge2.Badge
import app.badge2.Card
import app.badge2.DesignSystemTheme as GranatTheme
import app.colors.CancelledBackground
import app.colors.RescheduledBackground
import app.colors.RescheduledContent
import app.colors.StatusContent
import ui.compose.modifier.noRippleClickable
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Used as the corner radius of the cover's top corners, not as padding around content.
 */
private val cardPadding = 16.dp

/**
 * isDimmed only affects the cover, while the title, subtitle and badges keep their normal colours.
 */
@Composable
fun EventCard(
    modifier: Modifier,
    coverUrl: String?,
    title: String,
    dateTime: ZonedDateTime,
    subtitle: String?,
    canCancel: Boolean,
    canTransfer: Boolean,
    isDimmed: Boolean = false,
    note: String? = null,
    onClick: (() -> Unit)? = null,
) {
    Card(modifier = modifier) {
        // The whole layout area is the click target, and onClick is passed straight to
        // noRippleClickable.
        ConstraintLayout(modifier = Modifier.noRippleClickable(onClick)) {
            // All six references are created on every composition, even when the badges or the
            // note are not shown; an unused reference places nothing.
            val (
                coverLayoutId,
                titleLayoutId,
                dateLayoutId,
                chipCancelLayoutId,
                buttonTransferLayoutId,
                regulationsLayoutId,
            ) = createRefs()

            // These give the 16dp inner margin: title and subtitle sit between the start and end
            // lines, the subtitle's bottom rests on the bottom line, and only the note uses the
            // top line.
            val guidelineStart = createGuidelineFromStart(16.dp)
            val guidelineTop = createGuidelineFromTop(16.dp)
            val guidelineEnd = createGuidelineFromEnd(16.dp)
            val guidelineBottom = createGuidelineFromBottom(16.dp)

            // The cover spans the full card width with no guideline inset, and aspectRatio sets
            // its height to width / 1.5, so a 300dp wide card gets a 200dp tall cover.
            EventCover(
                modifier = Modifier
                    .aspectRatio(1.5f)
                    .constrainAs(coverLayoutId) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                coverUrl = coverUrl,
                isDimmed = isDimmed,
            )

            if (canCancel) {
                Badge(
                    text = "Отмена события",
                    modifier = Modifier.constrainAs(chipCancelLayoutId) {
                        // Anchored to the cover rather than the parent, so the badge stays 16dp
                        // inside the cover's lower-left corner whatever height the cover has.
                        start.linkTo(coverLayoutId.start, margin = 16.dp)
                        bottom.linkTo(coverLayoutId.bottom, margin = 16.dp)
                    },
                    backgroundColor = CancelledBackground,
                    borderColor = StatusContent,
                    textColor = StatusContent,
                )
            }

            // The !canCancel check stops the two badges, which use the same anchors, from being
            // drawn on top of each other, so the cancel badge wins when both flags are true.
            if (canTransfer && !canCancel) {
                Badge(
                    text = "Перенос события",
                    modifier = Modifier.constrainAs(buttonTransferLayoutId) {
                        start.linkTo(coverLayoutId.start, margin = 16.dp)
                        bottom.linkTo(coverLayoutId.bottom, margin = 16.dp)
                    },
                    backgroundColor = RescheduledBackground,
                    borderColor = StatusContent,
                    textColor = RescheduledContent,
                )
            }

            EventTitle(
                modifier = Modifier.constrainAs(titleLayoutId) {
                    start.linkTo(guidelineStart)
                    // Starts 16dp below the cover, and fillToConstraints fixes the width to the
                    // span between the guidelines, so the two-line ellipsis applies at that width.
                    top.linkTo(coverLayoutId.bottom, margin = 16.dp)
                    end.linkTo(guidelineEnd)
                    width = Dimension.fillToConstraints
                },
                title = title,
            )

            EventSubtitle(
                modifier = Modifier.constrainAs(dateLayoutId) {
                    start.linkTo(guidelineStart)
                    // Chained 4dp under the title and tied to the bottom guideline, which leaves
                    // 16dp of card below the text.
                    top.linkTo(titleLayoutId.bottom, margin = 4.dp)
                    end.linkTo(guidelineEnd)
                    bottom.linkTo(guidelineBottom)
                    width = Dimension.fillToConstraints
                },
                dateTime = dateTime,
                suffix = subtitle,
            )

            // Composed only for a non-null note, and an empty string still produces a badge.
            note?.let {
                // Placed on the top and start guidelines, so it sits over the cover's upper-left
                // corner 16dp in from each edge, and because it comes last it draws above the
                // cover.
                DebugOrderNumber(
                    note = it,
                    layoutId = regulationsLayoutId,
                    startToGuideline = guidelineStart,
                    topToGuideline = guidelineTop,
                )
            }
        }
    }
}

/**
 * The order card under the orders list's names, which hold the order's fields as `orders.Route2`
 * names them: [imageUrl] is the event's image, [orderAddress] the event's title, [orderTitle] the venue,
 * [isPaid] a moved event, [isArchived] an archived order (shown dimmed), [orderNumber] the note.
 */
@Composable
fun eventCard(
    modifier: Modifier,
    imageUrl: String?,
    orderAddress: String,
    orderDate: ZonedDateTime,
    orderTitle: String?,
    isCanceled: Boolean,
    isPaid: Boolean,
    isArchived: Boolean,
    orderNumber: String?,
    onCardClick: () -> Unit,
) = EventCard(
    modifier = modifier,
    coverUrl = imageUrl,
    title = orderAddress,
    dateTime = orderDate,
    subtitle = orderTitle,
    canCancel = isCanceled,
    canTransfer = isPaid,
    isDimmed = isArchived,
    note = orderNumber,
    onClick = onCardClick,
)

@Composable
private fun EventCover(
    modifier: Modifier,
    coverUrl: String?,
    isDimmed: Boolean = false,
) {
    // Dimmed covers are shown in greyscale
    val colorFilter = if (isDimmed) {
        ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
    } else {
        null
    }
    // Placeholder, error and fallback share one drawable, so a loading, failed or null coverUrl
    // all look the same. Size.ORIGINAL decodes at the image's own size, and Crop trims any
    // overflow to fill the 1.5 ratio.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(coverUrl)
            .size(Size.ORIGINAL)
            .placeholder(R.drawable.event_cover_placeholder)
            .error(R.drawable.event_cover_placeholder)
            .fallback(R.drawable.event_cover_placeholder)
            .build(),
        contentDescription = "Обложка события",
        modifier = modifier.clip(RoundedCornerShape(topStart = cardPadding, topEnd = cardPadding)),
        contentScale = ContentScale.Crop,
        colorFilter = colorFilter,
    )
}

@Composable
private fun EventTitle(
    modifier: Modifier,
    title: String,
) {
    // Titles longer than two lines end in an ellipsis.
    Text(
        text = title,
        modifier = modifier,
        color = GranatTheme.colors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = GranatTheme.typography.title.medium,
    )
}

@Composable
private fun EventSubtitle(
    modifier: Modifier,
    dateTime: ZonedDateTime,
    suffix: String?,
) {
    Text(
        text = dateTimeFormater.withZone(dateTime.zone).format(dateTime).let {
            // With suffix "X" the text becomes the formatted date followed by " • X". A null
            // suffix leaves the date alone, but an empty one still adds the trailing separator.
            if (suffix != null) "$it • $suffix"
            else it
        },
        modifier = modifier,
        color = GranatTheme.colors.textSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = GranatTheme.typography.body.small,
    )
}

/**
 * Time comes first, then day, full month name and year. The Russian locale sets the month names
 * whatever the device locale is, and HH shows hours 00 to 23.
 */
private val dateTimeFormater = DateTimeFormatter.ofPattern("HH:mm • dd MMMM yyyy", Locale("ru", "RU"))

/**
 * Declared as an extension of ConstraintLayoutScope so it can call constrainAs, which means the
 * reference must come from the same layout's createRefs.
 */
@Composable
private fun ConstraintLayoutScope.DebugOrderNumber(
    note: String,
    layoutId: ConstrainedLayoutReference,
    startToGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
    topToGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
) {
    // The Box holds the constraints and the alpha, so the badge needs no modifier, and the 0.5
    // alpha fades the whole badge, background included.
    Box(
        modifier = Modifier
            .constrainAs(layoutId) {
                start.linkTo(startToGuideline)
                top.linkTo(topToGuideline)
            }
            .graphicsLayer { alpha = 0.5f },
    ) {
        Badge(
            text = note,
            backgroundColor = GranatTheme.colors.backgroundSecondary,
            textColor = GranatTheme.colors.textTertiary,
        )
    }
}
