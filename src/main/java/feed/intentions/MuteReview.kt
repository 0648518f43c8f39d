/*
 * Reports the review as shown through the callback at once and returns null, so no effect flow
 * follows.
 */
package feed.intentions

import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow

internal data object MuteReview : FeedIntent {
    fun observeReviewShown(
        onChangeReviewShown: (Boolean) -> Unit
    ): Flow<FeedViewModel.Effect>? {
        onChangeReviewShown.invoke(true)
        return null
    }
}
