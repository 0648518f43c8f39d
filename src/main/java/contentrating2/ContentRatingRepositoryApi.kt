package contentrating2

import app.content.ReviewContent
import kotlinx.coroutines.flow.Flow

/**
 * Review requests of the signed-in user: the event to review, what to rate next, "don't ask
 * again", and sending a review.
 */
interface ContentRatingRepositoryApi {
    fun getNewReviewContent(): Flow<Result<ReviewContent.Review?>>

    fun markDoNotReviewContent(announcementId: String?): Flow<Result<Unit>>

    fun sendReviewRequest(announcementId: Int, customerId: String, reviewRequest: ReviewContentBase): Flow<Result<Unit>>

    /** The content to rate and whether the app store rating is to be shown. */
    fun getReviewContent(): Flow<Result<Pair<ReviewContent?, Boolean>>>

    /* The same calls under the names the feed and the review form use. */
    fun observeReview() = getNewReviewContent()

    fun observeReviewContent() = getReviewContent()

    fun markDoNotReview(id: String?) = markDoNotReviewContent(id)

    fun send(id: Int, token: String, reviewContent: ReviewContentBase) = sendReviewRequest(id, token, reviewContent)
}

/** The server took the review but did not create it. */
class AnnouncementData : Exception()
