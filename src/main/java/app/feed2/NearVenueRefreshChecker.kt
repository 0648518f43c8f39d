/*
 * Decides whether a venue needs refreshing: only a venue with a code qualifies, and then only if
 * its settings are missing, have no timestamp, or are a day old.
 */
package app.feed2

import app.content.NearVenue
import app.data.api.LibraryApi
import java.time.Duration
import java.time.ZonedDateTime

class NearVenueRefreshChecker(
    private val venueRepo: LibraryApi
) {
    fun needsRefresh(nearVenue: NearVenue): Boolean {
        val venueSettings = venueRepo.getSettings(nearVenue.id)
        return hasVenueCode(nearVenue) && isStale(
            venueSettings?.updatedAt
        )
    }
    
    private fun hasVenueCode(nearVenue: NearVenue): Boolean {
        return nearVenue.code != null
    }
    
    private fun isStale(updatedAt: ZonedDateTime?): Boolean {
        // toDays truncates, so an update 23 hours ago is not stale but one 24 hours ago is.
        return updatedAt == null
                || Duration.between(updatedAt, ZonedDateTime.now()).toDays() > 0
    }
}
