/*
 * Translates venue NavEvents into tab router calls: going back, opening an event detail screen by
 * id, or opening a feed event screen with a header for a URL.
 */
package venueevents

import eventdetail.EventDetailKey
import feedevent.FeedEventScreen
import navigation.NavRouter
import navigation.NavigationEvent
import navigation.Navigator

/**
 * Handles venue navigation events and uses a tab [NavRouter] for implementation.
 */
internal class TabRouteHandler(private val tabRouter: NavRouter) : Navigator() {
    override fun handle(event: NavigationEvent): Boolean {
        // Any event that is not a NavEvent returns false, marking it as not handled here.
        val navEvent = event as? NavEvent ?: return false
        when (navEvent) {
            NavEvent.Back -> tabRouter.back()
            is NavEvent.OpenEvent -> tabRouter.navigateTo(EventDetailKey(eventId = navEvent.value, title = null))
            is NavEvent.OpenUrl -> tabRouter.navigateTo(FeedEventScreen(navEvent.url, showHeader = true))
        }
        // Every NavEvent case is covered above, so each one reports true.
        return true
    }
}
