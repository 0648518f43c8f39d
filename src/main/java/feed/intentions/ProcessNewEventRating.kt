/*
 * Asks for an app store rating only when the impression score is 8 or more; a score of 7 returns
 * null, so no flow is produced.
 */
package feed.intentions

import feed2.FeedViewModel.Effect as Mutation
import feed2.FeedViewModel.Effect.RequestAppStoreRating
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data class ProcessNewEventRating(
    private val impression: Int,
): FeedIntent {

    fun resolve(): Flow<Mutation>? = when {
        impression < 8 -> null
        else -> RequestAppStoreRating
    }?.let { flowOf(it) }

    private companion object
}
