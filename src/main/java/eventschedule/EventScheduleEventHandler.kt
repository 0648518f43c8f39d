/*
 * Handles the schedule module's navigation events on the tab router. It claims only
 * ScheduleDestination events and reports every other event as not handled.
 */
package eventschedule

import feedevent.FeedEventScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

/** The schedule module's name for its navigator. */
typealias EventScheduleNavHandler = EventScheduleEventHandler

class EventScheduleEventHandler(
    private val tabRouter: NavRouter
) : Navigator() {
    /**
     * Returns true after navigating for either schedule destination, and false for any other
     * event.
     */
    override fun process(event: NavEvent): Boolean = when (event) {
        is ScheduleDestination -> {
            // A URL opens a feed event screen marked as an event source; ListDestination steps
            // back on the router.
            when (event) {
                is ScheduleDestination.UrlDestination -> tabRouter.navigateTo(
                    FeedEventScreen(
                        url = event.url,
                        eventSource = true
                    )
                )
                ScheduleDestination.ListDestination -> tabRouter.back()
            }
            true
        }
        else -> false
    }
}
