/*
 * Streams promo banners for the region id taken from the player controller's current state.
 * Upstream exceptions are turned into a failure result, and every failure is logged, whether it
 * was emitted or caught.
 */
package app.feed2

import analytics.DebugLogger
import app.content.PromoBanner
import app.data.api.PlayerController
import app.recommendations.RecommendationsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

class GetPromoBannersInteractor(
    private val feedRepo: RecommendationsRepository,
    private val propsRepo: PlayerController,
    private val analyticsService: DebugLogger
) {
    operator fun invoke(): Flow<Result<List<PromoBanner>>> {
        val region = propsRepo.state
        return feedRepo
            .observeCollections(region.id.toInt())
            .catch { emit(Result.failure(it)) }
            .onEach {
                it.exceptionOrNull()
                    ?.let(analyticsService::logError)
            }
    }
}
