/*
 * Gives the reviews flow for an announcement, or a single IllegalStateException failure at once
 * when there is no connection.
 */
package eventreview

import analytics.DebugLogger
import app.content.EventReviews
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import network.NetworkService

class GetEventReviewsInteractor(
    private val repo: EventReviewRepository,
    private val analyticsService: DebugLogger,
    private val networkService: NetworkService
) {
    operator fun invoke(announcementId: Long): Flow<Result<EventReviews>> {
        if (!networkService.isConnected()){
            return flowOf(Result.failure(IllegalStateException()))
        }

        return repo.getEventReviews(announcementId)
            .map { result ->
                result.onFailure {
                    analyticsService.logError(it)
                }
            }
    }
}
