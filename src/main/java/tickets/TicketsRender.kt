/*
 * Builds a ticket-list screen model from an order and draws it with Compose. The companion's
 * create works out from the order whether tickets are active and what refund status applies.
 * Render then lays out a scrolling list: the order number, an optional moved-event banner, an
 * optional refund status, the ticket cards, a support button and a refund request. An optional
 * button is pinned below that list. Every user action leaves through callback lambdas passed to
 * Render, and the class holds no mutable state.
 */
package tickets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import colors.WarningColor
import app.ticket.OrderNumber
import app.ticket.RefundRequest
import app.ticket.RefundStatus as RefundStatusView
import app.ticket.SecondaryBannerWithLink
import app.ticket.Support as SupportButton
import app.ticket.Ticket as TicketCard
import app.badge2.GranatButton
import app.badge2.DesignSystemTheme as GranatTheme
import app.badge2.IconButton
import ru.dortavo.mtsliveapp.R
import orders.Route2 as Order
import scaffold.GranatScaffold
import app.content.Ticket
import app.content.toStatus
import tokens.BannerType
import tokens.ButtonDimension
import design.enums.ButtonSize2 as ButtonSize
import tokens.ButtonStyle
import tokens.ButtonType

/**
 * Immutable screen model whose seven values are fixed when create builds it, so a changed order
 * needs a new instance.
 */
data class TicketsRender(
    val orderNumber: String,
    val tickets: List<Ticket>,
    val isEventMoved: Boolean,
    val isTicketsActive: Boolean,
    val refundStatus: RefundStatus?,
    val wasRefundRequested: Boolean,
    val isOpenAllTicketsEnabled: Boolean
) {

    /**
     * Four inputs arrive as parameters that shadow the same-named properties, while isEventMoved,
     * wasRefundRequested and isOpenAllTicketsEnabled are read from the instance, so the screen
     * combines caller-supplied values with the model's own for those three.
     */
    @Composable
    fun Render(
        orderNumber: String,
        tickets: List<Ticket>,
        isTicketsActive: Boolean,
        refundStatus: RefundStatus?,
        onBackClick: () -> Unit,
        onTicketClick: (Ticket) -> Unit,
        onShareTicket: (Ticket) -> Unit,
        onRequestRefundClick: () -> Unit,
        onSupportClick: () -> Unit,
        onEventMovedMoreClicked: () -> Unit,
        onOpenTicketsClick: () -> Unit
    ) {
        GranatScaffold(
            modifier = Modifier
                .background(GranatTheme.colors.backgroundPrimary),
            title = "Билеты",
            leftButton = {
                IconButton(
                    onClick = onBackClick,
                    size = ButtonSize.SMALL,
                    type = ButtonType.GHOST,
                    icon = R.drawable.ic_back
                )
            },
            content = { contentPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                ) {
                    // weight(1f) gives the list whatever height the optional bottom button leaves,
                    // so that button stays fixed under the list instead of scrolling with it.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentPadding = PaddingValues(20.dp, 36.dp, 20.dp, 20.dp)
                    ) {
                        item {
                            OrderNumber(orderNumber)
                        }
                        // The banner item exists only for moved events; its text ends with a link
                        // span, styled in the theme's link colour, that calls
                        // onEventMovedMoreClicked when tapped.
                        if (isEventMoved) {
                            item {
                                Spacer(Modifier.height(24.dp))
                                val text = buildAnnotatedString {
                                    append("Дата и время события изменились. Билеты остаются действительными — менять их не нужно. Детали отправили на почту. ")
                                    withLink(
                                        LinkAnnotation.Clickable(
                                            tag = "tag-support-event-moved",
                                            styles = TextLinkStyles(
                                                style = SpanStyle(color = GranatTheme.colors.textLink)
                                            ),
                                            linkInteractionListener = { onEventMovedMoreClicked() }
                                        )
                                    ) {
                                        append("Подробнее")
                                    }
                                }
                                SecondaryBannerWithLink(
                                    Modifier.fillParentMaxWidth(),
                                    "Событие перенесли",
                                    text,
                                    BannerType.WARNING,
                                    Color(WarningColor)
                                )
                            }
                        }
                        item {
                            Spacer(Modifier.height(24.dp))
                        }
                        // A non-null refund status is shown with 16 dp below it; with the values
                        // create produces, this case also means the tickets are inactive.
                        if (refundStatus != null) {
                            item {
                                RefundStatusView(refundStatus)
                                Spacer(Modifier.height(16.dp))
                            }
                        }
                        // Ticket ids are the list keys and must be unique within tickets, since
                        // LazyColumn rejects duplicate keys; the zero-based index becomes a
                        // one-based number, so the third ticket is shown as 3.
                        itemsIndexed(tickets, key = { _, ticket -> ticket.id }) { index, ticket ->
                            if (index != 0) {
                                Spacer(Modifier.height(8.dp))
                            }

                            // Every card gets the same isActive value, taken from the single
                            // isTicketsActive flag.
                            TicketCard(
                                Modifier.fillParentMaxWidth(),
                                ticket,
                                ticketNumber = index + 1,
                                isActive = isTicketsActive,
                                onTicketClick = onTicketClick,
                                onShareTicket = onShareTicket
                            )
                        }
                        item {
                            Spacer(Modifier.height(0.dp))
                        }
                        item {
                            SupportButton(onSupportClick)
                        }
                        item {
                            // The refund request appears only when there is no refund status and
                            // the tickets are active; wasRefundRequested is passed on unchanged to
                            // that view.
                            if (refundStatus == null && isTicketsActive) {
                                Spacer(Modifier.height(32.dp))
                                RefundRequest(wasRefundRequested, onRequestRefundClick)
                            }
                        }
                    }
                    // The open-all button needs both the flag and at least two tickets, so with a
                    // single ticket it stays hidden even when enabled.
                    if (isOpenAllTicketsEnabled && tickets.size > 1) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 12.dp)
                        ) {
                            GranatButton(
                                "Открыть билеты",
                                onOpenTicketsClick,
                                ButtonDimension.MEDIUM,
                                ButtonStyle.SECONDARY,
                                Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        )
    }

    companion object {

        /**
         * The result of toStatus on the order state sets both refund fields: a non-null result
         * becomes refundStatus and forces isTicketsActive to false. For example, an unfinished
         * order whose state maps to null gives active tickets and no refund view, while a finished
         * order is inactive whatever its state.
         */
        fun create(
            order: Order,
            wasRefundRequested: Boolean,
            isOpenAllTicketsEnabled: Boolean
        ): TicketsRender {
            return TicketsRender(
                orderNumber = order.number,
                tickets = order.tickets,
                isTicketsActive = !order.isFinished && order.state.toStatus() == null,
                refundStatus = order.state.toStatus(),
                isEventMoved = order.isEventMoved,
                wasRefundRequested = wasRefundRequested,
                isOpenAllTicketsEnabled = isOpenAllTicketsEnabled
            )
        }

        /** [create] under the name the renderer and the binder call it by. */
        fun getInitialModel(order: Order, wasRefundRequested: Boolean, isOpenAllTicketsEnabled: Boolean) =
            create(order, wasRefundRequested, isOpenAllTicketsEnabled)
    }
}
