/*
 * Immutable data holder that implements CustomerEvent, taking every interface property as a
 * constructor argument.
 */
package app.event

import app.content.CustomerEvent
import app.domain.event.EventCategory
import app.domain.event.GeoPoint
import app.domain.event.PromoKind
import java.time.ZonedDateTime

/**
 * As a data class, its equals, hashCode and copy cover all nineteen properties. The three
 * ZonedDateTime values compare by zone as well as by instant, so the same moment stored in
 * different zones makes two events unequal.
 */
data class CustomerEventGqlModel(
    override val id: String,
    override val dlcIds: List<String>,
    override val title: String,
    override val description: String?,
    override val venueTitle: String?,
    override val venueAddress: String?,
    override val easixUri: String?,
    override val dateTime: ZonedDateTime,
    override val createDateTime: ZonedDateTime,
    override val endDateTime: ZonedDateTime,
    override val category: EventCategory?,
    override val imageUrl: String?,
    override val bartelloPlaces: List<String>,
    override val liveId: String?,
    override val serviceProviderCategories: List<PromoKind>,
    override val venueId: String?,
    override val hasPurchases: Boolean,
    override val geolocation: GeoPoint?,
    override val whereToEat: String?,
) : CustomerEvent
