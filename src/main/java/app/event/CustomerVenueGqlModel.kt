/*
 * Immutable data holder that implements Venue, taking each interface property as a constructor
 * argument.
 */
package app.event

import app.content.Venue
import app.domain.event.PromoKind
import java.time.ZonedDateTime

data class CustomerVenueGqlModel(
    override val venueId: String,
    override val dlcIds: List<String>,
    override val activeUntil: ZonedDateTime,
    override val title: String,
    override val imageUrl: String?,
    override val address: String,
    override val description: String,
    override val easixUri: String?,
    override val bartelloPlaces: List<String>,
    override val serviceProviderCategories: List<PromoKind>,
    override val createDateTime: ZonedDateTime,
) : Venue
