/*
 * Navigation events from the DLC info screen: close it, or open a virtual tour for a DLC.
 */
package dlc3

import app.content.DlcManifest
import navigation.NavEvent

sealed interface DlcInfoEvent : NavEvent {
    object Close : DlcInfoEvent
    class OpenVirtualTour(
        val dlcId: String,
        val subtitle: String?,
        val dlcTitle: String,
        val dlcManifest: DlcManifest
    ) : DlcInfoEvent
}
