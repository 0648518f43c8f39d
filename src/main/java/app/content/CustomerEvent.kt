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

    /** The customer event screen's names: its services, Bartello places, photo zone, place to eat and map point. */
    val promoKinds: List<PromoKind> get() = serviceProviderCategories
    val places: List<String> get() = bartelloPlaces
    val photoZoneUrl: String? get() = easixUri
    val whereToEatUrl: String? get() = whereToEat
    val geoPoint: GeoPoint? get() = geolocation

    /** When the event starts, as the services list's card reads it. */
    val date: ZonedDateTime get() = dateTime
}
