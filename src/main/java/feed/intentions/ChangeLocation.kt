/*
 * Passes the chosen region's id and name to propsRepo.seekTo, then emits LocationChanged carrying
 * that region.
 */
package feed.intentions

import app.content.Region2
import app.data.api.PlayerController
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data class ChangeLocation(
    val region: Region2,
) : FeedIntent {

    fun execute(
        propsRepo: PlayerController,
    ): Flow<FeedViewModel.Effect> {
        // Runs eagerly in execute, not when the flow is collected.
        propsRepo.seekTo(region.id, region.name)
        return flowOf(FeedViewModel.Effect.LocationChanged(region))
    }
}
