/*
 * Keeps the tickets screen's composable lambdas as fields of a single object, so each lambda is
 * created once and the same instance is reused wherever it is passed. Two are fixed-height spacers
 * for lazy list items. The third renders TicketsRender for a preview, fed by PreviewOrder, a paid
 * order with three sample tickets, and by callbacks that do nothing.
 */
package tickets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.PaymentState
import app.content.Ticket
import app.ticket.sampleTicket
import orders.Route2
import java.time.ZonedDateTime

/**
 * Composable lambdas of the tickets screen: list spacers and the preview.
 */
internal object TicketsRenderSingletons {
    /**
     * Takes the LazyItemScope argument without using it, so it fits as lazy list item content; the
     * two spacers differ only in height, 24 and 40 dp.
     */
    val spacer24Lambda = @Composable { _: LazyItemScope -> Spacer(Modifier.height(24.dp)) }
    val spacer40Lambda = @Composable { _: LazyItemScope -> Spacer(Modifier.height(40.dp)) }
    /**
     * Shows the refundable, error-free state with the refund already Completed; the timezone list
     * is empty and every click callback is a no-op.
     */
    val previewLambda = @Composable {
        TicketsRender.of(
            order = PreviewOrder(),
            showError = false,
            canBeRefund = true
        ).Render(
            subtitle = "123",
            timezones = emptyList(),
            fragmentResult = true,
            refundState = RefundStatus.Completed,
            onGoToCalendarClick = {},
            onRefundClick = {},
            onTicketDownloadClick = {},
            onBackClick = {},
            onAddToCalendarClick = {},
            navigateToRedsupport = {},
            onEventMovedClick = {}
        )
    }
}

/** Sample paid order with three tickets for the preview. */
private class PreviewOrder : Route2 {
    override val imageUrl: String = "123"
    override val timestamp: Long = 123
    override val city: String = "3004632"
    override val address: String = "Событие"
    override val createdAt: ZonedDateTime = ZonedDateTime.now()
    override var routeInfo: Route2.RoutePoint? = null
    override var distance = 0.0
    override val state = PaymentState.Paid
    override var note: String? = null
    override var orderId: String? = null
    override val isPaid = true
    override val points: List<Ticket> = listOf(sampleTicket(), sampleTicket(), sampleTicket())
    /**
     * Derived from the list above, so it is 3 and stays in step if sample tickets are added or
     * removed.
     */
    override val ticketsCount: Int = points.size
    override var phone: String? = null
    override val updatedAt: Long = 123L
    override var label: String? = null
    override var price: Double = 0.0
    override var isArchived = false
    override var isCanceled: Boolean = false
}
