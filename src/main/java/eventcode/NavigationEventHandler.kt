/*
 * Turns ScreenEvent navigation events into router calls. Every ScreenEvent first exits the root
 * router. All kinds except EmptyEvent then push a destination built from the event's fields onto
 * the tab router. Any other NavEvent is left alone and reported as not handled.
 */
package eventcode

import customerevent.CustomerEventDestination
import dlc2.DlcScreenKey
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import venue.VenueScreen

/**
 * Handles [ScreenEvent]s: closes the root screen and opens the requested one in the tab.
 */
internal class NavigationEventHandler(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter,
) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        if (event is ScreenEvent) {
            when (event) {
                is ScreenEvent.CustomerEvent -> {
                    // The root exit comes before the tab navigation, so the root screen is closed
                    // before the tab opens the new destination.
                    rootRouter.exit()
                    tabRouter.navigateTo(
                        CustomerEventDestination.fromCustomerEventId(event.customerEventId, event.deeplink)
                    )
                }

                is ScreenEvent.DlcEvent -> {
                    rootRouter.exit()
                    tabRouter.navigateTo(DlcScreenKey.fromId(event.dlcId, event.dlcIdValue))
                }

                is ScreenEvent.VenueEvent -> {
                    rootRouter.exit()
                    tabRouter.navigateTo(VenueScreen(event.venue, event.deeplink))
                }

                ScreenEvent.EmptyEvent -> rootRouter.exit()
            }

            // All four branches reach this line, so every ScreenEvent counts as handled, including
            // EmptyEvent, which only exits the root router.
            return true
        }

        return false
    }
}
