/*
 * Routes venue destinations to two routers. It returns false for any event that is not a
 * VenueDestination and true once a venue destination has been dispatched. Home goes back on the
 * tab router, while FullUri and PhotoZone each open a link screen on the root router.
 */
package venue

import app.navigation.intent.SharedEventLink
import app.navigation.intent.UriDeepLink
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class VenueNavigationHandler(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter
) : Navigator() {

    override fun handleEvent(event: NavEvent): Boolean {
        if (event !is VenueDestination) return false

        when (event) {
            VenueDestination.Home -> {
                tabRouter.back()
            }
            is VenueDestination.FullUri -> {
                rootRouter.open(
                    screen = UriDeepLink(
                        url = event.bartelloFullUri
                    )
                )
            }
            is VenueDestination.PhotoZone -> {
                // The id and event passed here are the inEventId and PhotoZoneOpened that
                // VenuePresenter listens for on its event bus, where that event triggers the
                // Bartello wish.
                rootRouter.open(
                    screen = SharedEventLink(
                        url = event.photoZoneUrl,
                        outSharedEventId = event.outSharedEventId,
                        event = event.sharedEvent
                    )
                )
            }
        }

        return true
    }
}
