/*
 * Contract for an orders store, covering one-shot reads and setters for order statuses, flows of
 * grouped orders wrapped in Result, and commands to refresh, page and clear.
 */
package orders

import kotlinx.coroutines.flow.Flow

interface OrdersRepository2 {

    fun getOrders(): List<OrderStatus>

    /**
     * Each inner list is one group of orders, and a failure arrives as a failed Result in the
     * flow.
     */
    fun observeArchivedGroups(): Flow<kotlin.Result<List<List<Route2>>>>

    fun observeOrderGroups(): Flow<kotlin.Result<List<List<Route2>>>>

    fun observeOrder(orderId: String): Flow<kotlin.Result<Route2>>

    fun observeOrderStatuses(): Flow<kotlin.Result<List<OrderStatus>>>

    fun hasArchivedOrders(): Boolean

    fun refresh()

    fun clearOrders()

    fun loadNextPage()

    fun setOrders(orders: List<OrderStatus>)

    data class OrderStatus(
        val orderId: String,
        val isCanceled: Boolean,
        val isMoved: Boolean,
    )
}

/** An order under the names its users give it. */
typealias Route = Route2
typealias Announcement = Route2
typealias Order = Route2
