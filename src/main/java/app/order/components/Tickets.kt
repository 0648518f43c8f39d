/*
 * Draws the ticket section of an order screen as a single ConstraintLayout: a title row with a
 * count and an optional "all" button, an optional refund badge, a horizontally scrolling row of
 * ticket cards, and a payment summary at the bottom. Each piece is tied to 20dp side guidelines or
 * to the piece above it, so changing one piece shifts everything below it. Ticket click and share
 * callbacks are passed straight to each card. RefundStatus turns an OperationStatus into the badge
 * shown above the list.
 */
package app.order.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.badge2.Badge
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import app.content.Ticket
import app.ui.palette.MaterialColors
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import order.ui.IconDefaults
import order.ui.OperationStatus

@Composable
fun Tickets(
    tickets: List<Ticket>,
    count: Int,
    paid: Double,
    total: Double,
    isPaid: Boolean,
    refundStatus: OperationStatus?,
    isClickable: Boolean = true,
    showAllButton: Boolean = true,
    onAllTicketsClick: () -> Unit,
    onTicketClick: (Ticket) -> Unit,
    onShareTicket: (Ticket) -> Unit
) {
    // The background follows the theme's light flag, so the section matches the screen surface in
    // both modes.
    val color = if (GranatTheme.colors.isLight) {
        GranatTheme.colors.background
    } else {
        GranatTheme.colors.darkBackground
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(color)
    ) {
        val startGuideline = createGuidelineFromStart(20.dp)
        val topGuideline = createGuidelineFromTop(16.dp)
        val endGuideline = createGuidelineFromEnd(20.dp)
        val bottomGuideline = createGuidelineFromBottom(4.dp)
        // All seven refs are created on every composition, but allButton and status are only
        // constrained when their branches run.
        val (title, counter, allButton, status, divider, ticketsList, totalPayment) = createRefs()

        Text(
            text = "Билеты",
            style = GranatTheme.typography.title.large,
            color = GranatTheme.colors.titleColor,
            maxLines = 1,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(startGuideline)
                top.linkTo(topGuideline)
                width = Dimension.preferredWrapContent
            }
        )
        Text(
            text = count.toString(),
            style = GranatTheme.typography.body.medium,
            color = GranatTheme.colors.countText,
            maxLines = 1,
            modifier = Modifier.constrainAs(counter) {
                // Aligning baselines instead of tops keeps the smaller count text on the same text
                // line as the larger title.
                baseline.linkTo(title.baseline)
                // The displayed number comes from count, not tickets.size, so the caller must keep
                // the two consistent.
                start.linkTo(title.end, 8.dp)
                width = Dimension.preferredWrapContent
            }
        )
        if (showAllButton) {
            Button(
                text = "Все",
                onClick = onAllTicketsClick,
                size = ButtonSize.SMALL,
                type = ButtonTypeState.SECONDARY,
                padding = PaddingValues(start = 12.dp, end = 8.dp),
                icon = IconDefaults.allTickets,
                modifier = Modifier.constrainAs(allButton) {
                    // Linking both top and bottom to the title centres the button vertically on
                    // the title row.
                    top.linkTo(title.top)
                    end.linkTo(endGuideline)
                    bottom.linkTo(title.bottom)
                }
            )
        }
        if (refundStatus != null) {
            Box(
                modifier = Modifier.constrainAs(status) {
                    start.linkTo(title.start)
                    top.linkTo(title.bottom, 24.dp)
                },
                contentAlignment = Alignment.Center
            ) {
                RefundStatus(refundStatus)
            }
            // With a badge, the list starts 24dp below the title, then the badge height, then this
            // 16dp gap. Without one, the 24dp spacer below keeps the list at the same distance
            // under the title.
            Spacer(
                modifier = Modifier
                    .size(16.dp)
                    .constrainAs(divider) {
                        top.linkTo(status.bottom)
                    }
            )
        } else {
            Spacer(
                modifier = Modifier
                    .size(24.dp)
                    .constrainAs(divider) {
                        top.linkTo(title.bottom)
                    }
            )
        }
        // The list spans the full parent width and gets 20dp content padding instead of using the
        // guidelines. The first card lines up with the title, yet cards scroll to the screen
        // edges.
        LazyRow(
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.constrainAs(ticketsList) {
                start.linkTo(parent.start)
                top.linkTo(divider.bottom)
                end.linkTo(parent.end)
            }
        ) {
            // LazyRow requires unique keys, so two tickets with the same id would fail at runtime.
            // Keying by id keeps item state attached to its ticket when the list changes.
            items(count = tickets.size, key = { tickets[it].id }) {
                Ticket(
                    modifier = Modifier.fillParentMaxHeight(),
                    ticket = tickets[it],
                    ticketNumber = it + 1,
                    highlighted = isClickable && refundStatus == null,
                    onTicketClick = onTicketClick,
                    onShareTicket = onShareTicket
                )
            }
        }
        TotalPayment(
            Modifier.constrainAs(totalPayment) {
                start.linkTo(startGuideline)
                top.linkTo(ticketsList.bottom)
                end.linkTo(endGuideline)
                // The bottom link to the 4dp guideline is what sets the layout's overall height
                // below the list.
                bottom.linkTo(bottomGuideline)
            },
            paid,
            total,
            isPaid
        )
    }
}

@Composable
private fun RefundStatus(status: OperationStatus) {
    // The when is used as an expression, so it must cover every status. A new status needs its own
    // label, icon and colour here.
    val (title, icon, color) = when (status) {
        OperationStatus.Pending -> Triple(
            "Запрошен возврат",
            IconDefaults.refundPending,
            MaterialColors.warning
        )

        OperationStatus.Completed -> Triple(
            "Оформлен возврат",
            IconDefaults.refundCompleted,
            MaterialColors.success
        )

        OperationStatus.Error -> Triple(
            "Ошибка возврата",
            IconDefaults.refundError,
            MaterialColors.error
        )
    }
    // Outline and background both use the surface colour, so only the icon and text carry the
    // status colour.
    Badge(
        text = title,
        icon = icon,
        color = color,
        outlineColor = MaterialColors.surface,
        backgroundColor = MaterialColors.surface
    )
}
