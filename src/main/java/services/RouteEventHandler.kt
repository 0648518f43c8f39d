package services

import customerevent.CustomerEventDestination
import eventcode.FragmentRequest
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import venue.VenueScreen

/**
 * The services list's navigation: its rows open the customer event or venue in the tab, the
 * event-code card opens the code entry over the bar, back leaves the list.
 */
internal class RouteEventHandler(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter,
) : Navigator() {

    override fun handleEvent(event: NavEvent): Boolean {
        if (event !is EventsAction) return false
        when (event) {
            EventsAction.BackEvent,
            EventsAction.RetryEvent -> tabRouter.back()
            is EventsAction.VenueAction -> tabRouter.navigateTo(VenueScreen(event.venue))
            is EventsAction.CustomerEventAction ->
                tabRouter.navigateTo(CustomerEventDestination.fromCustomerEvent(event.customerEvent))
            is EventsAction.TextEvent -> rootRouter.navigateTo(FragmentRequest())
        }
        return true
    }
}
