package venuedetails

import eventdetail.EventDetailKey
import feedevent.FeedEventScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

/** Opens what the venue page asks for, in the tab's stack. */
class VenueRouterHandler(private val tabRouter: NavRouter) : Navigator() {

    override fun process(event: NavEvent): Boolean = when (event) {
        is NavigationEvent -> {
            when (event) {
                NavigationEvent.NavigateBack -> tabRouter.back()
                is NavigationEvent.NavigateToUrl -> tabRouter.forward(FeedEventScreen(url = event.url))
                is NavigationEvent.NavigateToId -> tabRouter.forward(EventDetailKey(event.itemId, null))
                is NavigationEvent.VenueScreen -> Unit
            }
            true
        }
        else -> false
    }
}
