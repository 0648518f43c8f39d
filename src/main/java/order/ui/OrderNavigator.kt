/*
 * Carries out OrderNavigation events through two routers. The ticket screen and external map links
 * go through rootRouter, and every other event goes through tabRouter. handleEvent returns true
 * for each OrderNavigation event and false for any other event.
 */
package order.ui

import eventdetail.EventDetailKey
import app.navigation.intent.AppUriIntent
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import order.ui.OrderNavigation.*
import app.di7.SupportFeature
import app.messaging.TicketScreen
import tickets.OrdersScreen
import venuedetails.VenueDetailsScreen

internal class OrderNavigator(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val requestKey: String,
    private val bundleKey: String,
) : Navigator() {

    /**
     * && short-circuits, so other event types return false before the when and arrive there
     * already smart-cast. true.apply makes the router call and then yields true. The when has no
     * else, so every OrderNavigation case must be handled here.
     */
    override fun handleEvent(event: NavEvent): Boolean = event is OrderNavigation && when (event) {
        is ShowedTickets -> true.apply {
            // OrderFeatureBinder listens for an Order under keys with these names. An updated
            // order comes back only if both classes receive the same key values.
            tabRouter.navigate(OrdersScreen(event.order, requestKey, bundleKey))
        }
        is NavigateBack -> true.apply { tabRouter.navigateBack() }
        is ShowedEvent -> true.apply { tabRouter.navigate(EventDetailKey(event.eventId, event.alias)) }
        is ShowTicket -> true.apply {
            rootRouter.navigate(TicketScreen(event.ticketUrl))
        }
        is OrderNavigation.Exit -> true.apply { tabRouter.exit() }
        is OpenedMapUrl -> true.apply {
            rootRouter.navigate(AppUriIntent(event.mapUrl))
        }
        OrderNavigation.Support -> true.apply { tabRouter.navigate(SupportFeature) }
        is ShowVenue -> true.apply { tabRouter.navigate(VenueDetailsScreen(event.venue)) }
    }
}
