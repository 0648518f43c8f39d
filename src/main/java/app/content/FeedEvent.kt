package app.content

import app.domain.event.EventCategory
import java.time.ZonedDateTime

/** An event of the wishlist. */
interface FeedEvent {
    val liveId: String
    val imageUrl: String?
    val eventCategory: EventCategory?
    val title: String?
    val venueTitle: String?
    val dateTime: ZonedDateTime?

    // The id and start under the names the wishlist reads.
    val id: String get() = liveId
    val startTime: ZonedDateTime? get() = dateTime
}
