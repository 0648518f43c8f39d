/*
 * Watches order statuses from the repository on the IO dispatcher and syncs the locally stored
 * orders with each list it receives. OrderStatesCollector sends each successful list to
 * reconcileStates and sends each failure to the debug logger. reconcileStates asks for the next
 * page when the incoming list is larger than the local one, or when a pairwise check by order id
 * finds a difference. It then always calls refresh and replaces the stored orders with the
 * incoming list, in that order.
 */
package orders

import analytics.DebugLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import orders.OrdersRepository2.OrderStatus

class CheckOrderStatesInteractor(
    private val ordersRepo: OrdersRepository2,
    private val analyticsService: DebugLogger,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Sorts by orderId through compareValues, so both lists line up index by index.
     */
    private class OrderIdComparatorRight : Comparator<OrderStatus> {
        override fun compare(first: OrderStatus, second: OrderStatus): Int {
            return compareValues(first.orderId, second.orderId)
        }
    }

    private class OrderIdComparatorLeft : Comparator<OrderStatus> {
        override fun compare(first: OrderStatus, second: OrderStatus): Int {
            return compareValues(first.orderId, second.orderId)
        }
    }

    private class OrderStatesCollector(
        private val interactor: CheckOrderStatesInteractor
    ) : FlowCollector<Result<List<OrderStatus>>> {
        override suspend fun emit(value: Result<List<OrderStatus>>) {
            val error = value.exceptionOrNull()
            if (error == null) {
                // The error is null here, so getOrThrow returns the list and does not throw.
                interactor.reconcileStates(value.getOrThrow())
            } else {
                interactor.analyticsService.logError(error)
            }
        }
    }

    private fun reconcileStates(orderStates: List<OrderStatus>) {
        val localOrderStates = ordersRepo.getOrders()

        // Keeping the server list no larger than the local one keeps sortedLocal[index] in range.
        if (orderStates.size <= localOrderStates.size) {
            val sortedLocal = localOrderStates.sortedWith(OrderIdComparatorLeft())
            for ((index, serverState) in orderStates.sortedWith(OrderIdComparatorRight()).withIndex()) {
                val local = sortedLocal[index]
                // Example: server ids 1,3 against local ids 1,2,3 compares 3 with 2 at index 1, so
                // it asks for one page and stops. A local order turning moved or canceled with no
                // matching server change does not trigger this.
                if (serverState.orderId != local.orderId ||
                    (serverState.isMoved && !local.isMoved) ||
                    (serverState.isCanceled && !local.isCanceled)
                ) {
                    ordersRepo.loadNextPage()
                    break
                }
            }
        } else {
            ordersRepo.loadNextPage()
        }
        ordersRepo.refresh()
        ordersRepo.setOrders(orderStates)
    }

    suspend operator fun invoke() =
        withContext(ioDispatcher) {
            // collect suspends until the flow completes, so invoke returns only then.
            ordersRepo.observeOrderStatuses().collect(OrderStatesCollector(this@CheckOrderStatesInteractor))
        }
}
