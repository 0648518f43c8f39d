/*
 * Produces a flow of order results. With no connection it emits one failure immediately. Otherwise
 * it streams the repository's results for the order and logs each failure to the debug logger
 * along the way.
 */
package order.ui

import analytics.DebugLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import platform.NetworkService
import orders.Order
import orders.OrdersRepository

internal class GetOrderInteractor(
    private val repo: OrdersRepository,
    private val analyticsService: DebugLogger,
    private val networkService: NetworkService
) {
    operator fun invoke(orderId: String): Flow<Result<Order>> {
        // Connectivity is checked only once, when invoke is called, so a later change in
        // connection does not switch an already returned flow.
        return if (!networkService.isConnected()) {
            flowOf(Result.failure(IllegalStateException()))
        } else {
            repo.observeOrder(orderId)
                .onEach { result ->
                    result
                        .onFailure {
                            // Logging is only a side effect here, so failed results still reach
                            // the collector unchanged.
                            analyticsService.logError(it)
                        }
                }
        }
    }
}
