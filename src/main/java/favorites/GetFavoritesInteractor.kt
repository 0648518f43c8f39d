/*
 * Provides favorite events as a flow of results. Connectivity is checked once, when the flow is
 * requested. If connected, repository failures are logged and successful lists are trimmed to
 * future events sorted by date. Otherwise a single failure is emitted.
 */
package favorites

import analytics.DebugLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import platform.NetworkService
import java.time.ZonedDateTime

class GetFavoritesInteractor internal constructor(
    private val repo: AuthFeature,
    private val analyticsService: DebugLogger,
    private val networkService: NetworkService
) {

    // Keeps only upcoming events, ordered by date
    operator fun invoke(): Flow<Result<List<FavoriteEvent>>> =
        if (networkService.isConnected()) repo.favoritesFlow().onEach { result ->
            result.exceptionOrNull()?.let(analyticsService::logError)
        }.map { result ->
            val time = ZonedDateTime.now()
            // The time is read once per emission, so an event is kept only if its date is strictly
            // after the moment that result arrives. Failures pass through Result.map unchanged.
            result.map { events ->
                events
                    .filter { event -> event.date.isAfter(time) }
                    .sortedBy { event -> event.date }
            }
        } else flowOf(Result.failure(IllegalStateException()))

    fun getFavorites(): Flow<Result<List<FavoriteEvent>>> = invoke()
}
