/*
 * Carries out the person details navigation events on a tab router, and the returned boolean
 * reports whether an event was handled.
 */
package persondetails

import feedevent.FeedEventScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import personevents.PersonEventsScreen

internal class TabNavigationHandler(
    tabRouter: NavRouter
) : Navigator() {

    private val router = tabRouter

    override fun handleEvent(event: NavEvent): Boolean {
        // Returning false marks events of any other type as not handled here.
        if (event !is NavigationEvent) return false
        when (event) {
            NavigationEvent.NavigateBack -> {
                router.goBack()
            }
            is NavigationEvent.OpenUrl -> {
                router.switchTab(
                    FeedEventScreen(
                        url = event.url,
                        showHeader = true,
                    )
                )
            }
            is NavigationEvent.ShowSchedule -> {
                // Fields shift on the way: the event's title becomes eventTitle, subtitle (the
                // start date text) becomes title, and footer (the end date text) becomes subtitle.
                router.switchTab(
                    PersonEventsScreen(
                        eventId = event.id,
                        eventTitle = event.title,
                        title = event.subtitle,
                        subtitle = event.footer,
                        schedules = event.schedules
                    ),
                )
            }
        }
        // Every NavigationEvent branch counts as handled.
        return true
    }
}
