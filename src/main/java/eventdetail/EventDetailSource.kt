package eventdetail

import app.content.EventDetail
import kotlinx.coroutines.flow.Flow

/** An event's details, by its id or, when that is unknown, by its alias. */
interface EventDetailSource {
    fun fetch(eventId: Long?, alias: String?): Flow<Result<EventDetail>>
}
