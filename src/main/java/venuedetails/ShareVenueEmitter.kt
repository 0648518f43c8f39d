/*
 * Opens the share service for a venue whose share state holds data with a share URL.
 */
package venuedetails

import app.content.NearVenue
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull
import venuedetails.VenueFeature.IntentionHandler as EventVenueActor

object ShareVenueEmitter {
    operator fun invoke(
        shareState: LoadState<NearVenue, Unit>,
        intentionHandler: EventVenueActor,
    ) {
        // Without data or a share URL this does nothing, and it never emits effects.
        shareState.dataOrNull?.let { nearVenue ->
            nearVenue.shareUrl?.let { shareUrl ->
                with(intentionHandler) {
                    getShareService().share(nearVenue.title, shareUrl)
                }
            }
        }
    }
}
