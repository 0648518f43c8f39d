/*
 * Models order loading as in progress, loaded route lists, or failure.
 */
package orders

sealed interface OrdersState {

  data object Loading : OrdersState

  data class Content(val orders: List<List<Route2>>) : OrdersState
  data class Error(val error: Throwable) : OrdersState
}
