/*
 * Reads and writes the root data of the orders query, whose only field, AggregateOrderList, is a
 * list of lists of orders. Each order element is handled by TypenameNodeAdapter2, wrapped as a
 * buffered object and then twice as a list.
 */
package app.graphql.adapter

import app.graphql.OrdersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object AggregateOrderListAdapter : Adapter<OrdersQuery.Data> {
    private val responseNames: List<String> = listOf("AggregateOrderList")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrdersQuery.Data {
        var aggregateOrderList: List<List<OrdersQuery.AggregateOrder>>? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    // Example: [[a, b], [c]] yields two inner lists, one holding two orders and
                    // one holding a single order. obj(true) buffers each element object so that
                    // its adapter can read it twice.
                    aggregateOrderList =
                            TypenameNodeAdapter2.obj(true).list().list().fromJson(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // If AggregateOrderList never appeared, the variable is still null and !! throws
        // NullPointerException.
        return OrdersQuery.Data(aggregateOrderList = aggregateOrderList!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrdersQuery.Data) {
            writer.name("AggregateOrderList")
        TypenameNodeAdapter2.obj(true).list().list().toJson(writer, customScalarAdapters, value.aggregateOrderList)
    }
}
