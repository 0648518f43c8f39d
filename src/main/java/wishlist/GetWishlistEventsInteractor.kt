/*
 * Turns the repository's customer stream into wishlist event results for callers. Connectivity is
 * checked once when getEvents is called: offline yields a one-item flow holding Failure.NoCause,
 * and online passes the repository flow through. Each failed emission is first logged, then
 * rewrapped.
 */
package wishlist

import analytics.DebugLogger
import platform.NetworkService
import app.content.FeedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.data.api.CustomerDataRepository

class GetWishlistEventsInteractor constructor(
    private val repo: CustomerDataRepository,
    private val networkService: NetworkService,
    private val analyticsService: DebugLogger
) {

    fun getEvents(): Flow<Result<List<FeedEvent>>> {
        return when {
            // Checked only when the flow is built, so dropping the connection later does not
            // switch this flow to NoCause.
            networkService.isConnected() -> {
                repo.observeCustomers()
                    .onEach(this::reportError)
                    .map {
                        // Successes pass through unchanged; a failure becomes
                        // Failure.WrappedFailure holding the repository's original exception.
                        if (it.isSuccess) it
                        else Result.failure(Failure.WrappedFailure(it.exceptionOrNull()))
                    }
            }

            else -> flowOf(Result.failure(Failure.NoCause))
        }
    }

    /**
     * Runs in onEach before map, so the logger receives the raw repository exception rather than
     * the wrapped one.
     */
    private fun reportError(res: Result<List<FeedEvent>>) {
        res.exceptionOrNull()?.let {
            analyticsService.logError(it)
        }
    }
}
