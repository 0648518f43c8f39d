/*
 * Cancels adding a near venue by passing it to venueRepo.savePlaylist, then emits one
 * UpdateCurrentState effect.
 */
package feed.intentions

import app.content.NearVenue
import app.data.api.LibraryApi
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data class CancelAddingNearVenue(
    val nearVenue: NearVenue,
) : FeedIntent {

    fun execute(
        venueRepo: LibraryApi,
    ): Flow<FeedViewModel.Effect> {
        // Runs as soon as execute is called, before the returned flow is collected.
        venueRepo.savePlaylist(nearVenue)
        return flowOf(FeedViewModel.Effect.UpdateCurrentState(skipVenueCheck = true, skipReviewCheck = false))
    }
}
