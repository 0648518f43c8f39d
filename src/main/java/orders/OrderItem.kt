/*
 * Models an order entry as either one Route2 or a list of them.
 */
package orders

sealed interface OrderItem {

    data class SingleItem(val order: Route2) : OrderItem

    data class MultipleItem(val orders: List<Route2>) : OrderItem
}
