/*
 * Reads and writes the top-level data of the orders-updates query. Its single field
 * "AggregateOrderList" is a list of lists of order objects, and EventRefAdapter handles each
 * object's contents. fromJson collects the field by name, and toJson writes it back under the same
 * name.
 */
package app.graphql.adapter

import app.graphql.OrdersUpdatesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

internal object AggregateOrderListAdapter2 : Adapter<OrdersUpdatesQuery.Data> {
    private val RESPONSE_NAMES = listOf("AggregateOrderList")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): OrdersUpdatesQuery.Data {
        var aggregateOrderList: List<List<OrdersUpdatesQuery.AggregateOrderList>>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() handles each object's braces. The first list() builds the inner lists and
                // the second builds the outer one, so [[a,b],[c]] yields two inner lists.
                0 -> aggregateOrderList =
                    EventRefAdapter.obj().list().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the response had no "AggregateOrderList" field, the variable is still null and !!
        // throws NullPointerException.
        return OrdersUpdatesQuery.Data(
            aggregateOrderList = aggregateOrderList!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OrdersUpdatesQuery.Data
    ) {
        // Only the name and value are written, so the caller must already have opened the
        // enclosing JSON object.
        writer.name("AggregateOrderList")
        EventRefAdapter.obj().list().list().toJson(
            writer,
            customScalarAdapters,
            value.aggregateOrderList
        )
    }
}
