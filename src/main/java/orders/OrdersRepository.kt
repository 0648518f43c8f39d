/*
 * Wraps Apollo GraphQL order queries and a SharedPreferences cache of per-order status flags. Each
 * observe method turns a query flow into Result values: a response with errors is thrown as
 * ApiErrorException in onEach, and catch emits it as a failure, which ends that flow. Statuses are
 * stored as a set of ids plus two boolean keys per id; setOrders writes them, getOrders reads them
 * and refresh removes them. A separate flag is set by loadNextPage, read by hasArchivedOrders and
 * cleared by clearOrders.
 */
package orders

import errors.ApiErrorException
import android.content.SharedPreferences
import androidx.core.content.edit
import app.collection.toAnnouncement
import app.graphql.OrderQuery
import app.graphql.OrdersQuery
import app.graphql.OrdersUpdatesQuery
import orders.OrdersRepository2.OrderStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.apollographql.apollo3.ApolloClient

class OrdersRepository(
  private val apolloClient: ApolloClient,
  private val prefs: SharedPreferences
) : OrdersRepository2 {
  companion object {
    private const val KEY_ORDER_IDS = "pref_key:order_status_ids"
    /**
     * Prefixes are joined with the order id, so id "7" is stored under KEY_IS_MOVED + "7".
     */
    private const val KEY_IS_MOVED = "pref_key:order_status_is_moved_"
    private const val KEY_IS_CANCELED = "pref_key:order_status_is_canceled_"
    private const val KEY_HAS_UPDATES = "pref_key:orders_have_updates"
  }

  // region Read Orders

  override fun observeArchivedGroups(): Flow<Result<List<List<Announcement>>>> =
    fetchOrders(isArchived = true)

  override fun observeOrder(orderId: String): Flow<Result<Announcement>> =
    apolloClient
      .query(OrderQuery(orderId))
      .toFlow()
      .onEach {
        if (it.hasErrors()) throw ApiErrorException(it.errors ?: emptyList())
      }
      .map {
        // requireNotNull throws if any link in the chain is null, and catch turns that into a
        // failure.
        Result.success(
          requireNotNull(it.data?.aggregateOrder?.order?.toAnnouncement())
        )
      }
      .catch { error -> emit(Result.failure(error)) }

  // endregion

  // region Manage Updates

  override fun getOrders(): List<OrderStatus> {
    // No stored set gives an empty list through orEmpty.
    return prefs.getStringSet(KEY_ORDER_IDS, null)
      ?.mapNotNull {
        // If a flag key is missing, alsoIfContains returns null and requireNotNull throws, so that
        // id is skipped instead of read as false.
        runCatching {
          OrderStatus(
            orderId = it,
            isCanceled = requireNotNull(
              prefs.getBoolean(KEY_IS_CANCELED + it, false).alsoIfContains(
                KEY_IS_CANCELED + it,
                prefs
              )
            ),
            isMoved = requireNotNull(
              prefs.getBoolean(KEY_IS_MOVED + it, false).alsoIfContains(
                KEY_IS_MOVED + it,
                prefs
              )
            )
          )
        }.getOrNull()
      }
      .orEmpty()
  }

  override fun hasArchivedOrders(): Boolean =
    prefs.getBoolean(KEY_HAS_UPDATES, false)

  override fun observeOrderStatuses(): Flow<Result<List<OrderStatus>>> =
    apolloClient
      .query(OrdersUpdatesQuery())
      .toFlow()
      .onEach {
        if (it.hasErrors()) throw ApiErrorException(it.errors ?: emptyList())
      }
      .map {
        Result.success(
          requireNotNull(
            it.data?.aggregateOrderList?.flatMap {
              it.map {
                OrderStatus(
                  orderId = it.id.toString(),
                  isCanceled = it.event.state?.isCanceled == true,
                  isMoved = it.event.state?.isMoved == true
                )
              }
            }
          )
        )
      }
      .catch { error -> emit(Result.failure(error)) }

  override fun observeOrderGroups(): Flow<Result<List<List<Announcement>>>> =
    fetchOrders(isArchived = false)

  override fun clearOrders() = prefs.edit {
    remove(KEY_HAS_UPDATES)
  }

  override fun setOrders(orderStatuses: List<OrderStatus>) = prefs.edit {
    putStringSet(
      KEY_ORDER_IDS,
      orderStatuses.map {
        // The flags are written as a side effect inside map, in the same edit as the id set. A
        // repeated id keeps the last entry's flags, and flag keys of ids missing from the new list
        // stay stored.
        putBoolean(KEY_IS_CANCELED + it.orderId, it.isCanceled)
        putBoolean(KEY_IS_MOVED + it.orderId, it.isMoved)
        it.orderId
      }.toMutableSet()
    )
  }

  override fun loadNextPage() = prefs.edit {
    putBoolean(KEY_HAS_UPDATES, true)
  }

  override fun refresh() = prefs.edit {
    // This reads the committed set, so each stored id's flag keys are removed along with the set.
    prefs.getStringSet(KEY_ORDER_IDS, emptySet()).orEmpty().forEach {
      remove(KEY_IS_CANCELED + it)
      remove(KEY_IS_MOVED + it)
    }
    remove(KEY_ORDER_IDS)
  }

  // endregion

  // region Helper functions

  private fun toOrderGroups(value: List<List<OrdersQuery.AggregateOrder>>) =
    value.mapNotNull { orders ->
      runCatching {
        // If any order's conversion throws, runCatching drops that whole group.
        orders.map { order ->
          order.order.toAnnouncement()
        }
      }.getOrNull()
    }

  private fun fetchOrders(isArchived: Boolean): Flow<Result<List<List<Announcement>>>> =
    apolloClient
      .query(OrdersQuery(isArchived))
      .toFlow()
      .onEach {
        if (it.hasErrors()) throw ApiErrorException(it.errors ?: emptyList())
      }
      .map { Result.success(it.data?.aggregateOrderList?.let(::toOrderGroups).orEmpty()) }
      .catch { error -> emit(Result.failure(error)) }

  // endregion
}

/** This value when the preferences hold the key, else null. */
private fun Boolean.alsoIfContains(key: String, prefs: SharedPreferences): Boolean? =
  takeIf { prefs.contains(key) }
