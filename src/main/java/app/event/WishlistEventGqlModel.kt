package app.event

import app.content.FeedEvent
import app.domain.event.EventCategory
import java.time.ZonedDateTime

/**
 * A wishlist event. liveId is required; the other display fields are nullable.
 */
data class WishlistEventGqlModel(
    override val liveId: String,
    override val imageUrl: String?,
    override val eventCategory: EventCategory?,
    override val title: String?,
    override val venueTitle: String?,
    override val dateTime: ZonedDateTime?,
    val description: String?,
) : FeedEvent {

}
