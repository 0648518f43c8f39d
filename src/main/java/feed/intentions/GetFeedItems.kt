/*
 * Loads a page of feed items and maps the outcome to view-model effects. A loading effect is
 * emitted first. The result then becomes either a merged list with a has-more flag or an error
 * effect. The count of items already held decides each branch, with zero meaning a first load.
 */
package feed.intentions

import app.collection2.FeedItem
import app.feed2.GetFeedItemsInteractor
import errors.NetworkException
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal data object GetFeedItems : FeedIntent {

    fun loadFeedItems(currentFeedItems: List<FeedItem>, getFeedItemsInteractor: GetFeedItemsInteractor): Flow<FeedViewModel.Effect> {
        val size = currentFeedItems.size
        // Passes 10 and the current count to the interactor; a success carries the loaded items
        // and the has-more flag as a pair.
        return getFeedItemsInteractor.getFeedItems(10, size).map { result ->
            result.fold(
                onSuccess = {
                    mergeFeedItems(size, currentFeedItems, it.first, it.second)
                }, onFailure = {
                    toErrorFeedState(it, size)
                }
            )
        }.onStart {
            emit(
                if (size > 0) {
                    FeedViewModel.Effect.LoadingMoreStarted
                } else {
                    FeedViewModel.Effect.LoadingStarted
                }
            )
        }
    }

    private fun mergeFeedItems(
        size: Int,
        currentFeedItems: List<FeedItem>,
        response: List<FeedItem>,
        hasMore: Boolean
    ): FeedViewModel.Effect.FeedItemsGot {
        val feedItems = buildList {
            // Concat earlier loaded feed items if we load more items, or create a clean list with the loaded result
            if (size > 0) addAll(currentFeedItems)
            addAll(response)
        }
        return FeedViewModel.Effect.FeedItemsGot(feedItems, hasMore)
    }

    /**
     * Network failures map to the no-internet effects and any other throwable to the generic ones;
     * e.g. a network failure with 5 items held gives NoInternetErrorOccurredMore.
     */
    private fun toErrorFeedState(
        it: Throwable,
        size: Int
    ) = if (it is NetworkException) {
        if (size > 0) {
            FeedViewModel.Effect.NoInternetErrorOccurredMore
        } else {
            FeedViewModel.Effect.NoInternetErrorOccurred
        }
    } else {
        if (size > 0) {
            FeedViewModel.Effect.ErrorMoreOccurred
        } else {
            FeedViewModel.Effect.ErrorOccurred
        }
    }
}
