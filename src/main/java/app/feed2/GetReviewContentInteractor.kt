/*
 * Merges the review stream and the review-content stream into one result flow. Each time either
 * source emits, combineTransform takes the latest value of both and logs each failure. It then
 * emits the review if there is one, otherwise the content, otherwise the failures.
 */
package app.feed2

import analytics.DebugLogger
import app.content.ReviewContent
import contentrating2.ContentRatingRepositoryApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform

class GetReviewContentInteractor(
    private val repo: ContentRatingRepositoryApi,
    private val analyticsService: DebugLogger
) {
    operator fun invoke(): Flow<Result<ReviewContent>> = combineTransform(
        repo.observeReview(),
        repo.observeReviewContent()
    ) { review, recommendation ->
        review.exceptionOrNull()
            ?.let(analyticsService::logError)
        val contentItem = review.getOrNull()
        recommendation.exceptionOrNull()
            ?.let(analyticsService::logError)
        // A failed or missing content result falls back to a pair with a null first value. Only
        // the pair's first element is used, and its boolean flag is ignored.
        val contentInfo = (recommendation.getOrNull() ?: (null to false)).first
        // Prefer the review, then the content; otherwise report the failures of both sources
        when {
            contentItem != null -> emit(Result.success(contentItem))
            contentInfo != null -> emit(Result.success(contentInfo))
            else -> {
                // If both sources fail, two failures are emitted in a row, review first. If
                // neither has a value and neither failed, nothing is emitted.
                review.exceptionOrNull()?.let { emit(Result.failure(it)) }
                recommendation.exceptionOrNull()?.let { emit(Result.failure(it)) }
            }
        }
    }
}
