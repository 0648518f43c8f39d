package venuedetails

import eventdetail.EventDetailKey
import feedevent.FeedEventScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import venueevents.VenueEventsScreenItem

/** Opens what the venue page asks for, in the tab's stack. */
class VenueRouterHandler(private val tabRouter: NavRouter) : Navigator() {

    override fun process(event: NavEvent): Boolean = when (event) {
        is NavigationEvent -> {
            when (event) {
                NavigationEvent.NavigateBack -> tabRouter.back()
                is NavigationEvent.NavigateToUrl -> tabRouter.navigateTo(FeedEventScreen(url = event.url))
                is NavigationEvent.NavigateToId -> tabRouter.navigateTo(EventDetailKey(event.itemId, null))
                // The venue's events and schedule page; the two dates ride in subtitle and caption.
                is NavigationEvent.VenueScreen -> tabRouter.navigateTo(
                    VenueEventsScreenItem(
                        event.venueId, event.venueTitle, event.venueAlias, event.venueKindAlias, event.venueEventsType,
                        event.subtitle, event.caption, event.events, event.schedules,
                    )
                )
            }
            true
        }
        else -> false
    }
}
