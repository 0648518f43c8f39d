package app.content

import app.domain.event.PromoKind
import java.time.ZonedDateTime

/** A venue the customer has access to, with its digital content. */
interface Venue {
    val venueId: String
    val dlcIds: List<String>
    val activeUntil: ZonedDateTime
    val title: String
    val imageUrl: String?
    val address: String
    val description: String
    val easixUri: String?
    val bartelloPlaces: List<String>
    val serviceProviderCategories: List<PromoKind>
    val createDateTime: ZonedDateTime

    /** The venue screen's names: its services, the Bartello places and the photo zone's address. */
    val promoKinds: List<PromoKind> get() = serviceProviderCategories
    val availablePlaces: List<String> get() = bartelloPlaces
    val photoZoneUrl: String? get() = easixUri

    /** Until when the customer has access, as the services list's card reads it. */
    val date: ZonedDateTime get() = activeUntil
}
