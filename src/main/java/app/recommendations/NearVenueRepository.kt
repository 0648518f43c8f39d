package app.recommendations

import app.content.NearVenue
import app.domain.event.GeoPoint
import kotlinx.coroutines.flow.Flow

/**
 * The venue near a place, for the feed's near-venue offer; a missing venue is a failed result.
 */
interface NearVenueRepository {
    fun observeNearVenue(coordinates: GeoPoint): Flow<Result<NearVenue>>
}
