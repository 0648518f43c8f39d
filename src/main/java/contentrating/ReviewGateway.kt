package contentrating

import analytics.DebugLogger
import app.content.ReviewContent
import app.domain.event.Rating

/**
 * Sends a content rating for the review sheet. A failed send is logged and not retried, so the
 * sheet goes on as if it was sent.
 */
class ReviewGateway(
    private val reviewRepo: ContentReviewRepository,
    private val debugLogger: DebugLogger,
) {
    suspend fun send(reviewContent: ReviewContent, rating: Rating, comment: String? = null) {
        runCatching { reviewRepo.sendReviewRating(reviewContent, rating, comment) }
            .onFailure(debugLogger::logError)
    }
}
