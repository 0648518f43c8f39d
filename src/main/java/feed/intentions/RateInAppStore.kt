/*
 * Calls requestReview on the repository as soon as resolve runs, discards its result and returns a
 * flow that emits AppStoreRated once.
 */
package feed.intentions

import app.data.api.AppReviewRepository
import feed2.FeedViewModel.Effect as Mutation
import feed2.FeedViewModel.Effect.AppStoreRated
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data object RateInAppStore : FeedIntent {

    fun resolve(
        appReviewRepo: AppReviewRepository
    ): Flow<Mutation> = appReviewRepo.requestReview()
        .let { flowOf(AppStoreRated) }
}
