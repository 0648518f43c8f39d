/*
 * Turns favorites navigation events into router calls. A shown event opens its detail screen on
 * the tab router. The feed request sends the bottom router back to FeedTab and calls backTo(null)
 * on the tab router. Handled events return true and others false.
 */
package favorites

import app.bottomnav.FeedTab
import eventdetail.EventDetailKey
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

internal class FavoritesNavigator(
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter
) : Navigator() {
    override fun handle(event: NavEvent): Boolean {
        return when (event) {
            is ShowedEvents.ShowedEvent -> {
                tabRouter.navigateTo(
                    EventDetailKey(
                        eventId = event.liveId,
                        title = event.alias
                    )
                )
                true
            }

            ShowedEvents.ShowedFeed -> {
                // The bottom router moves first, then the tab router is sent back.
                bottomRouter.backToScreen(FeedTab)
                tabRouter.backTo(null)
                true
            }

            else -> false

        }
    }

}
