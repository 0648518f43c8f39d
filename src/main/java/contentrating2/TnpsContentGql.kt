/*
 * A review content item carrying a tnpsId, its event's id and a title.
 */
package contentrating2

import app.content.ReviewContent
import app.domain.event.EventId
import app.domain.event.ReviewContentId

data class TnpsContentGql(
    override val id: ReviewContentId,
    val tnpsId: String,
    val eventId: EventId,
    val title: String,
) : ReviewContent.Item
