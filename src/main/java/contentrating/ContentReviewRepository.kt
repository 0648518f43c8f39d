package contentrating

import app.content.ReviewContent
import rating.ContentRating

/** Reviews of content (events, audio guides, polls): that one was shown, and the user's rating and comment. */
interface ContentReviewRepository {
    /** Marks on the server, once there is a network, that [reviewContent] was offered. */
    fun scheduleReviewShown(reviewContent: ReviewContent)

    suspend fun sendReviewRating(reviewContent: ReviewContent, rating: ContentRating?, message: String?)

    /** [scheduleReviewShown] under the name the feed uses. */
    fun saveReview(reviewContent: ReviewContent) = scheduleReviewShown(reviewContent)
}
