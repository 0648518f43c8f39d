package feed.intentions

import app.location.LocationService
import feed2.FeedViewModel.Mutation
import feed2.FeedViewModel.Mutation.EnablingLocationCanceled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data object ProcessEnablingLocationCanceled: FeedIntent {

    /**
     * cancelEnabling runs when resolve is called, not when the flow is collected. Its result is
     * dropped.
     */
    fun resolve(
        locationService: LocationService,
    ): Flow<Mutation> = locationService.cancelEnabling()
        .let { flowOf(EnablingLocationCanceled) }
}
