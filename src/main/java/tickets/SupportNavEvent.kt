/*
 * Navigation events for the support screen: going back, marking support as shown, showing a
 * moved-event page by URL, and opening a ticket or an order.
 */
package tickets

import navigation.NavEvent
import orders.Route2

public sealed interface SupportNavEvent : NavEvent {

    public data object NavigateBack : SupportNavEvent

    public data object ShowedSupport : SupportNavEvent

    public data class ShowEventMovedSupport(public val url: String) : SupportNavEvent

    public class OpenTicket(public val ticketUrl: String) : SupportNavEvent

    public class OpenOrder(public val order: Route2) : SupportNavEvent
}
