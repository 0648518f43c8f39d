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
}
