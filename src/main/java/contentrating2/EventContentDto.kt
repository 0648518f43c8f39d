/*
 * Plain holder for ReviewContent.Review whose properties are all set once by the constructor; it
 * has no equals of its own, so instances compare by identity.
 */
package contentrating2

import app.content.ReviewContent
import app.domain.event.EventCategory
import app.domain.event.ReviewContentId
import java.time.ZonedDateTime

class EventContentDto(
    override val id: ReviewContentId,
    override val title: String,
    override val imageUrl: String?,
    override val liveId: String?,
    override val category: EventCategory,
    override val dateTime: ZonedDateTime?,
) : ReviewContent.Review
