/*
 * Wraps the given url in a TnpsGot effect and returns a flow that emits it once.
 */
package feed.intentions

import feed2.FeedViewModel.Effect as Mutation
import feed2.FeedViewModel.Effect.TnpsGot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data class ShowTnpsBottomBanner(
    private val url: String,
): FeedIntent {

    fun resolve(): Flow<Mutation> = TnpsGot(url)
        .let { flowOf(it) }
}
