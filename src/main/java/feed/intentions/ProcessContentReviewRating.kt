/*
 * Maps a content review rating to one effect, relying on Rating being comparable: FourStars or
 * higher emits RequestAppStoreRating, and anything lower emits Rated.
 */
package feed.intentions

import app.domain.event.Rating
import feed2.FeedViewModel.Effect as Mutation
import feed2.FeedViewModel.Effect.Rated
import feed2.FeedViewModel.Effect.RequestAppStoreRating
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data class ProcessContentReviewRating(
    private val rating: Rating,
): FeedIntent {

    fun resolve(): Flow<Mutation> = when {
        rating >= Rating.FourStars -> RequestAppStoreRating
        else -> Rated
    }.let { flowOf(it) }
}
