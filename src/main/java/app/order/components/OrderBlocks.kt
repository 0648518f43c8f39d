package app.order.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.Button
import app.content.Event as ContentEvent
import app.similarevents.SimilarEventsContent
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import java.time.ZonedDateTime

/*
 * The order screen's blocks under the names and parameters that order.render.OrderRender calls
 * them by; each hands on to the block that draws it.
 */

@Composable
fun OrderTitle(title: String, onBack: () -> Unit, onCopy: () -> Unit) =
    Title(orderNumber = title, onBack = onBack, onCopy = onCopy)

@Composable
fun EventBody(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    eventName: String,
    eventDate: ZonedDateTime,
    venueTitle: String,
    canShowMore: Boolean,
    isArchived: Boolean,
    isCanceled: Boolean,
    isMoved: Boolean,
    onCanceledMoreClicked: () -> Unit,
    onMovedMoreClicked: () -> Unit,
    onEventClick: () -> Unit,
) = Event(
    modifier = modifier,
    imageUrl = imageUrl,
    eventName = eventName,
    eventDate = eventDate,
    venue = venueTitle,
    showDetailsButton = canShowMore,
    isDimmed = isArchived,
    isCanceled = isCanceled,
    isMoved = isMoved,
    onCanceledMoreClicked = onCanceledMoreClicked,
    onMovedMoreClicked = onMovedMoreClicked,
    onClick = onEventClick,
)

/** The gap between two blocks; a hidden one draws nothing. */
@Composable
fun Divider(visible: Boolean = true) {
    if (visible) Separator()
}

/** Shares the event's link. */
@Composable
fun ShareButton(onShare: () -> Unit) = Button(
    text = "Поделиться событием",
    onClick = onShare,
    size = ButtonSize.MEDIUM,
    type = ButtonTypeState.SECONDARY,
    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
)

/** The similar events under the names the order screen gives their three taps. */
@Composable
fun SimilarEventsContent(
    modifier: Modifier = Modifier,
    events: List<ContentEvent>,
    onEventItemClick: (Int, ContentEvent) -> Unit,
    onEventItemSecondClick: (Int, ContentEvent) -> Unit,
    onEventItemThirdClick: (Int, ContentEvent) -> Unit,
) = SimilarEventsContent(
    modifier = modifier,
    events = events,
    onEventLike = onEventItemClick,
    onEventClick = onEventItemSecondClick,
    onShowEvent = onEventItemThirdClick,
)

/** The paid sum and its cashback under the tickets, as the tickets block calls it. */
@Composable
fun TotalPayment(modifier: Modifier, paid: Double, total: Double, isPaid: Boolean) =
    PaidCell(modifier = modifier, amount = paid, cashback = total, showCashback = isPaid)
