package app.event

import app.content.NearVenue
import app.domain.event.PromoKind

/**
 * Carries venue data for NearVenue.
 */
data class VenueGqlModel(
    override val id: String,
    override val title: String,
    val imageUrl: String?,
    val address: String,
    override val description: String,
    override val code: String?,
    val photoZoneUrl: String?,
    val bartelloPlaces: List<String>,
    val serviceProviderCategories: List<PromoKind>,
    override val descriptionPreview: String?,
    override val uri: String?,
    override val venueAlias: String,
    override val venueKindAlias: String
) : NearVenue {

}
