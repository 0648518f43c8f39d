/*
 * Turns DLC info events into root-router navigation. Close goes back, and OpenVirtualTour opens a
 * VirtualTourDlcItem built from the event's fields. Any other NavEvent is declined, so another
 * navigator can take it.
 */
package dlc3

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import ru.dortavo.mtsliveapp.features.virtualtour.VirtualTourDlcItem

class DlcInfoEventHandler(
    private val rootRouter: NavRouter
) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        // Events of other screens are left to other handlers
        if (event !is DlcInfoEvent) return false
        when (event) {
            DlcInfoEvent.Close -> rootRouter.goBack()

            is DlcInfoEvent.OpenVirtualTour -> rootRouter.openScreen(
                VirtualTourDlcItem(
                    event.dlcId,
                    event.dlcTitle,
                    event.dlcManifest,
                    event.subtitle,
                    0
                )
            )
        }
        // True reports the event as consumed, after either branch has navigated.
        return true
    }
}
