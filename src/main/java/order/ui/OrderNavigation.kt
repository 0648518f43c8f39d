/*
 * Defines the closed set of navigation events an order screen can emit, so exhaustive when
 * expressions over it must cover every case listed here.
 */
package order.ui

import app.content.Venue2 as Venue
import navigation.NavEvent
import orders.Order

sealed interface OrderNavigation : NavEvent {
    data object NavigateBack : OrderNavigation
    data object Exit : OrderNavigation

    data object Support : OrderNavigation
    data class ShowVenue(val venue: Venue) : OrderNavigation
    data class ShowedTickets(val order: Order) : OrderNavigation
    /**
     * Both identifiers are nullable, so the event can be sent even when neither is known.
     */
    data class ShowedEvent(val alias: String?, val eventId: Long?) : OrderNavigation
    data class ShowTicket(val ticketUrl: String) : OrderNavigation
    data class OpenedMapUrl(val mapUrl: String) : OrderNavigation
}
