/*
 * Turns support navigation events into router calls: opening a ticket goes through the root
 * router, every other case through the tab router.
 */
package tickets

import app.di2.WebDetailScreen
import app.di7.SupportFeature
import app.messaging.TicketScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import refund.TicketsReturnScreen

internal class TicketsRouterEventHandler(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter
) : Navigator() {
    /**
     * Returns false for any event that is not a SupportNavEvent, leaving it unhandled here; each
     * SupportNavEvent branch falls through to return true.
     */
    override fun handleEvent(event: NavEvent): Boolean {
        when (event) {
            is SupportNavEvent -> when (event) {
                SupportNavEvent.NavigateBack -> tabRouter.back()
                SupportNavEvent.ShowedSupport -> tabRouter.navigateTo(SupportFeature)
                is SupportNavEvent.OpenOrder -> tabRouter.navigateTo(TicketsReturnScreen(event.order))
                is SupportNavEvent.OpenTicket -> rootRouter.navigateTo(TicketScreen(event.ticketUrl))
                is SupportNavEvent.ShowEventMovedSupport -> tabRouter.navigateTo(WebDetailScreen(event.url))
            }
            else -> return false
        }
        return true
    }
}
