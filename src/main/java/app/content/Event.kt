package app.content

import app.domain.event.EventId
import java.time.ZonedDateTime

/** An event card of the feed, collections, search and schedules. */
interface Event {
    val id: EventId
    val title: String?
    val cashback: Int?
    val posterUrl: String?
    val price: Int?
    val startDateTime: ZonedDateTime?
    val venueTitle: String?
    val isLiked: Boolean
    val subtitle: String?
    val categoryTitle: String?
    val promotion: String?
    val promotions: EventKind?
}

/** The id's raw value, as the analytics events take it. */
val Event.eventId: Long get() = id.value
