/*
 * Wraps the repository's markDoNotReview flow, logging the exception of each failed Result and
 * passing every emission on unchanged.
 */
package contentrating2

import analytics.DebugLogger
import kotlinx.coroutines.flow.onEach

internal class MarkDoNotReviewContentInteractor(
    private val repo: ContentRatingRepositoryApi,
    private val analyticsService: DebugLogger,
) {
    operator fun invoke(id: String?) = repo.markDoNotReview(id).onEach {
        it.exceptionOrNull()?.let(analyticsService::logError)
    }
}
