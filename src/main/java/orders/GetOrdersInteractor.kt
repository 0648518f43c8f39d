/*
 * Picks either the archived or the current order-group stream from the repository. Each failed
 * emission is logged through the debug logger and then passed on unchanged.
 */
package orders

import analytics.DebugLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import platform.NetworkService

class GetOrdersInteractor(
    private val repo: OrdersRepository2,
    private val analyticsService: DebugLogger,
    private val networkService: NetworkService
) {

    fun fetchOrders(archive: Boolean): Flow<Result<List<List<Route2>>>> {
        // Connectivity is checked once, when the flow is built, so losing the network later does
        // not switch the returned flow to the failure branch.
        return if (networkService.isConnected()) {
            val localFeed = if (archive) repo.observeArchivedGroups() else repo.observeOrderGroups()
            localFeed
                .onEach { stream ->
                    stream.exceptionOrNull()?.run { analyticsService.logError(this) }
                }
        } else {
            flowOf(
                Result.failure(IllegalStateException())
            )
        }
    }
}
