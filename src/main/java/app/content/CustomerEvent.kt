package app.content

import app.domain.event.EventCategory
import app.domain.event.GeoPoint
import app.domain.event.PromoKind
import java.time.ZonedDateTime

/** An event the customer has a ticket for, with its digital content. */
interface CustomerEvent {
    val id: String
    val dlcIds: List<String>
    val title: String
    val description: String?
    val venueTitle: String?
    val venueAddress: String?
    val easixUri: String?
    val dateTime: ZonedDateTime
    val createDateTime: ZonedDateTime
    val endDateTime: ZonedDateTime
    val category: EventCategory?
    val imageUrl: String?
    val bartelloPlaces: List<String>
    val liveId: String?
    val serviceProviderCategories: List<PromoKind>
    val venueId: String?
    val hasPurchases: Boolean
    val geolocation: GeoPoint?
    val whereToEat: String?
}
