/*
 * Feed intent that opens the platform location settings as a side effect and returns no effect
 * flow.
 */
package feed.intentions

import platform.LocationService
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow

internal data object EnableGeolocation : FeedIntent {
    fun enable(locationService: LocationService): Flow<FeedViewModel.Effect>? {
        locationService.openLocationSettings()
        return null
    }
}
