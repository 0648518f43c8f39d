package orders

import streams.Flow

internal interface OrdersRepository {

    val orders: List<OrderStatus>

    /**
     * Each emission is a kotlin.Result, so a failure arrives as a value. Each inner list is one
     * group of routes.
     */
    fun observeOrderGroups(): Flow<kotlin.Result<List<List<Route>>>>

    fun observeArchivedGroups(): Flow<kotlin.Result<List<List<Route>>>>

    fun observeOrder(orderId: String): Flow<kotlin.Result<Route>>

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
