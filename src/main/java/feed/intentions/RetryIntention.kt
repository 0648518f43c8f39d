package feed.intentions

import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Loads the feed again (after the account chooser closes).
 */
internal data object RetryIntention : FeedIntent {
    fun resolve(): Flow<FeedViewModel.Effect> = flowOf(FeedViewModel.Effect.ItemsInvalidated)
}
