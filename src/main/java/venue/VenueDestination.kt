/*
 * Closed set of venue navigation events: going home, opening a full URI, or opening a photo zone
 * that carries a shared event.
 */
package venue

import android.net.Uri
import app.callback.BroadcastEvent
import navigation.NavEvent

sealed interface VenueDestination : NavEvent {
    object Home : VenueDestination
    class FullUri(val bartelloFullUri: Uri) : VenueDestination
    class PhotoZone(val photoZoneUrl: Uri, val outSharedEventId: String, val sharedEvent: BroadcastEvent) : VenueDestination
}
