/*
 * Turns MainEvent navigation events into router calls. It returns true when it handles the event
 * and false for any other NavEvent.
 */
package wishlist

import app.bottomnav.FeedTab
import eventdetail.EventDetailKey
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class NavigationEventHandler(
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter
) : Navigator() {

    override fun handleEvent(event: NavEvent): Boolean {
        when (event) {
            is MainEvent.Back -> {
                tabRouter.goBack()
            }
            is MainEvent.OpenTab -> {
                // An id that is not a number, such as "abc", gives null, and the event is still
                // reported as handled without navigating.
                val eventId = event.event.id.toLongOrNull()
                if (eventId != null) {
                    tabRouter.openScreen(
                        EventDetailKey(
                            eventId = eventId,
                            null
                        )
                    )
                }
            }
            is MainEvent.Finish -> {
                // Finish moves the bottom router back to FeedTab, then calls backTo(null) on the
                // tab router.
                bottomRouter.backToScreen(FeedTab)
                tabRouter.backTo(null)
            }
            else -> return false
        }

        return true
    }
}
