/*
 * Handles the tab navigation events and returns false for any other event, leaving it unhandled.
 * Back pops the tab router. The two open events build a destination from the event's fields and
 * hand it to the root router. It returns true once it has acted.
 */
package dlc2

import dlc3.DlcScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import ru.dortavo.mtsliveapp.features.virtualtour.VirtualTourDlcItem

class DlcNavigationHandler(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter
) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        if (event !is TabsNavEvent) return false
        when (event) {
            TabsNavEvent.Back -> tabRouter.back()
            is TabsNavEvent.OpenVirtualTour -> VirtualTourDlcItem(
                event.dlcId,
                event.dlcTitle,
                event.dlcManifest,
                event.subtitle,
                event.position,
                event.timestamp
            ).also(rootRouter::navigateTo)
            is TabsNavEvent.OpenDlcScreen -> DlcScreen(
                event.dlcId,
                event.subtitle,
                event.dlcTitle,
                event.title,
                event.text,
                event.note,
                event.dlcManifest
            ).also(rootRouter::navigateTo)
        }
        return true
    }
}
