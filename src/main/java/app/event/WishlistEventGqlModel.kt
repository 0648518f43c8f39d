package app.event

import app.content.FeedEvent
import app.domain.event.EventCategory
import java.time.ZonedDateTime

/**
 * liveId is private and exposed through getLiveId. The other display fields are nullable.
 */
data class WishlistEventGqlModel(
    private val liveId: String,
    override val imageUrl: String?,
    override val eventCategory: EventCategory?,
    override val title: String?,
    override val venueTitle: String?,
    override val dateTime: ZonedDateTime?,
    val description: String?,
) : FeedEvent {

    override fun getLiveId(): String = liveId
}
