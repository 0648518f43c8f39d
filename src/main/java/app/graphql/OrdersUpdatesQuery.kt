/*
 * Describes a GraphQL query with no variables that fetches non-archived aggregate order lists,
 * each with an id and the canceled and moved flags of its event's state. The Apollo runtime sends
 * the document() text or the id() value, writes no variables, and parses the response through
 * adapter() into Data. Data nests AggregateOrderList, Event and State in the same shape as the
 * selection set, and State may be null inside an Event.
 */
package app.graphql

import app.graphql.adapter.AggregateOrderListAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "RemoveRedundantQualifierName")
class OrdersUpdatesQuery : Query<OrdersUpdatesQuery.Data> {
    override fun rootField() = queryRootField

  // The query has no variables, so every instance is equal to every other.
  override fun equals(other: Any?): Boolean = other != null && other::class == OrdersUpdatesQuery::class

  /**
   * Matches equals: every instance hashes to the class's hash, so any two instances are equal and
   * share a hash.
   */
  override fun hashCode(): Int = OrdersUpdatesQuery::class.hashCode()

  override fun name(): String = "OrdersUpdates"

  override fun document(): String = Companion.document()

  /**
   * Fixed operation identifier returned as is; nothing here derives it from document(), so editing
   * the query text leaves it unchanged.
   */
  override fun id(): String = "640c4c8ecebdd2ba8ec62137b34151faf6e2e680321983b44ca93f9c7405b836"

  /**
   * Writes nothing because the query text declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<OrdersUpdatesQuery.Data> = AggregateOrderListAdapter2.obj()

  data class State(
    val isCanceled: Boolean,
    val isMoved: Boolean,
  ) {
    override fun toString(): String = "State(isCanceled=$isCanceled, isMoved=$isMoved)"

    // Combines fields with the multiplier 31; for isCanceled=true and isMoved=false, the JVM
    // boolean hashes 1231 and 1237 give 31*1231+1237 = 39398.
    override fun hashCode(): Int {
      var result = isCanceled.hashCode()
      result = 31 * result + isMoved.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null) return false
      if (other !is State) return false
      if (isCanceled != other.isCanceled) return false
      if (isMoved != other.isMoved) return false
      return true
    }
  }

  data class Event(
    val state: OrdersUpdatesQuery.State?,
  ) {
    override fun toString(): String = "Event(state=$state)"

    /**
     * A null state hashes to 0 through Kotlin's nullable hashCode, so Event(null) always hashes to
     * 0.
     */
    override fun hashCode(): Int = state.hashCode()

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null) return false
      if (other !is Event) return false
      if (state != other.state) return false
      return true
    }
  }

  data class AggregateOrderList(
    val id: Any,
    val event: OrdersUpdatesQuery.Event,
  ) {
    override fun toString(): String = "AggregateOrderList(id=$id, event=$event)"

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + event.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null) return false
      if (other !is AggregateOrderList) return false
      if (id != other.id) return false
      if (event != other.event) return false
      return true
    }
  }

  /**
   * The outer list holds lists of AggregateOrderList, and equality compares both levels element by
   * element and in order.
   */
  data class Data(
    val aggregateOrderList: List<List<OrdersUpdatesQuery.AggregateOrderList>>,
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null) return false
      if (other !is Data) return false
      if (aggregateOrderList != other.aggregateOrderList) return false
      return true
    }

    override fun hashCode(): Int = aggregateOrderList.hashCode()

    override fun toString(): String = "Data(AggregateOrderList=$aggregateOrderList)"
  }

  companion object {
    /**
     * isArchived: false is fixed in the text, so this class cannot request archived lists.
     */
    fun document(): String = "query OrdersUpdates { AggregateOrderList(isArchived: false) { id event { state { isCanceled isMoved } } } }"
  }
}
