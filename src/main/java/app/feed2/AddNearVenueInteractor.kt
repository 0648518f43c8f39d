/*
 * Adds a venue: requires its code, saves the venue through the library repository, then resolves
 * that code to a content reference, returning any thrown failure inside the Result.
 */
package app.feed2

import app.content.ContentRef
import app.content.NearVenue
import app.data.api.CustomerDataRepository
import app.data.api.LibraryApi

class AddNearVenueInteractor(
    private val venueRepo: LibraryApi,
    private val eventsRepo: CustomerDataRepository
) {
    suspend fun addNearVenue(nearVenue: NearVenue): Result<ContentRef> {
        return runCatching {
            val customerCode = nearVenue.code ?: throw IllegalArgumentException("Missing venue code")
            venueRepo.savePlaylist(nearVenue)
            // This runs after saving, so an unknown code fails the Result with the venue already
            // saved.
            val contentRef = eventsRepo.loadCustomer(customerCode)
                ?: throw IllegalArgumentException("Invalid venue code")
            contentRef
        }
    }
}
