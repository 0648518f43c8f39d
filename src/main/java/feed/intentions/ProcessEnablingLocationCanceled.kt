package feed.intentions

import platform.LocationService
import feed2.FeedViewModel.Effect as Mutation
import feed2.FeedViewModel.Effect.EnablingLocationCancelProcessed as EnablingLocationCanceled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data object ProcessEnablingLocationCanceled: FeedIntent {

    /**
     * markFirstLaunchDone runs when resolve is called, not when the flow is collected. Its result is
     * dropped.
     */
    fun resolve(
        locationService: LocationService,
    ): Flow<Mutation> = locationService.markFirstLaunchDone()
        .let { flowOf(EnablingLocationCanceled) }
}
