package app.feed2

import analytics.DebugLogger
import app.content.NearVenue
import app.recommendations.NearVenueRepository
import platform.LocationService
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Returns the venue near the first received location, or null.
 * Errors from the flow and a failed result are logged.
 */
internal class GetNearVenueInteractor(
	private val locationService: LocationService,
	private val nearVenueRepo: NearVenueRepository,
	private val analyticsService: DebugLogger,
) {
	/**
	 * A new location cancels the previous venue lookup. After the first result, collection stops.
	 * A caught error ends the flow empty, so null is returned.
	 */
	suspend fun getNearVenue(): NearVenue? = locationService
		.listenGeolocation()
		.flatMapLatest { point -> nearVenueRepo.observeNearVenue(point) }
		.catch { analyticsService.logError(it) }
		.firstOrNull()
		?.onFailure { analyticsService.logError(it) }
		?.getOrNull()
}
