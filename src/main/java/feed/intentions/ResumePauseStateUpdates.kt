/*
 * Handles the feed being hidden or shown again. It reports the paused state through a callback,
 * then on resume either syncs events up or replays a pending state update.
 */
package feed.intentions

import app.collection2.FeedItem
import app.data.api.DownloadController
import feed2.FeedIntentionHandler
import feed2.FeedViewModel.Effect as Mutation
import feed2.FeedViewModel.Effect.UpdateCurrentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data class ResumePauseStateUpdates(
    private val isHidden: Boolean,
): FeedIntent {

    /**
     * onChageStateUpdatePaused runs first on every call, even when the result is null, so the
     * paused flag is set before any branch is taken.
     */
    fun resolve(
        feedItems: List<FeedItem>,
        eventsMetadataRepo: DownloadController,
        pendingStateUpdate: FeedIntentionHandler.PendingStateUpdate?,
        onChangePendingStateUpdate: (FeedIntentionHandler.PendingStateUpdate?) -> Unit,
        onChageStateUpdatePaused: (Boolean) -> Unit,
    ): Flow<Mutation>? = onChageStateUpdatePaused(isHidden)
        .let {
            when {
                // do not update anything if pausing
                isHidden -> null

                // if no pending update, sync events up
                pendingStateUpdate == null -> SyncEventsUp.withEventsMetadata(feedItems, eventsMetadataRepo)

                // if pending update exists, consume it and clear
                else -> {
                    // The flags are copied out of the pending update, the update is handed back as
                    // null through the callback, and its flags travel on in UpdateCurrentState.
                    val skipVenueCheck = pendingStateUpdate.skipVenueCheck
                    val skipReviewCheck = pendingStateUpdate.skipReviewCheck
                    onChangePendingStateUpdate(null)
                    flowOf(UpdateCurrentState(skipVenueCheck, skipReviewCheck))
                }
            }
        }
}
