/*
 * Handles one order element of the orders query for AggregateOrderListAdapter, which wraps it with
 * obj(true) so the object is buffered. fromJson takes __typename, goes back to the start, and lets
 * OrderAdapter read all fields. toJson writes __typename and then OrderAdapter's fields into the
 * same object.
 */
package app.graphql.adapter

import app.collection.OrderAdapter
import app.graphql.OrdersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameNodeAdapter2 : Adapter<OrdersQuery.AggregateOrder> {
    private val responseNames: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrdersQuery.AggregateOrder {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    typename = StringAdapter.fromJson(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // Rewind so the fragment adapter reads the same object from its start
        reader.rewind()
        val order = OrderAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes the !! throw NullPointerException, but only after
        // OrderAdapter has already read the order.
        return OrdersQuery.AggregateOrder(__typename = typename!!, order = order)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrdersQuery.AggregateOrder) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        OrderAdapter.toJson(writer, customScalarAdapters, value.order)
    }
}
