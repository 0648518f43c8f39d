/*
 * Wraps the do-not-review action as a feed intent: execution runs the mark interactor for the
 * given live id and forwards nothing downstream.
 */
package feed.intentions

import contentrating2.MarkDoNotReviewContentInteractor
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

internal data class DoNotReview(val liveId: String?) : FeedIntent {

    fun execute(markDoNotReviewContent: MarkDoNotReviewContentInteractor): Flow<FeedViewModel.Effect> =
        markDoNotReviewContent(liveId).transform {
            // Only marks the content; no effect is emitted
        }
}
