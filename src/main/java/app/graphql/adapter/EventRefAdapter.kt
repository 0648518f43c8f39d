/*
 * Converts one entry of OrdersUpdatesQuery's aggregate order list between JSON and
 * AggregateOrderList. It pairs a raw id value with an event object that StateWrapperAdapter
 * handles inside obj().
 */
package app.graphql.adapter

import app.graphql.OrdersUpdatesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object EventRefAdapter : Adapter<OrdersUpdatesQuery.AggregateOrderList> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OrdersUpdatesQuery.AggregateOrderList {
    var _id: Any? = null
    var _event: OrdersUpdatesQuery.Event? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> _id = AnyAdapter.fromJson(reader, customScalarAdapters)
        // Unlike the nullable chains in the other adapters, no nullable() wrapper is applied here,
        // so event is treated as a required object.
        1 -> _event = StateWrapperAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both fields are required; if either one is missing, !! throws a NullPointerException.
    return OrdersUpdatesQuery.AggregateOrderList(id = _id!!, event = _event!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: OrdersUpdatesQuery.AggregateOrderList) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("event")
    // Writes event through the same obj() wrapper, which emits the braces of the nested object.
    StateWrapperAdapter.obj().toJson(writer, customScalarAdapters, value.event)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "id",
    "event"
  )
}
