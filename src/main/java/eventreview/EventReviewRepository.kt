package eventreview

import app.content.EventReviews
import kotlinx.coroutines.flow.Flow

/** The reviews of an announcement: a failed result when the server can't give them. */
interface EventReviewRepository {
    fun getEventReviews(announcementId: Long): Flow<Result<EventReviews>>
}
