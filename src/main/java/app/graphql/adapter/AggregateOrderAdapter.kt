/*
 * Converts the query's top-level data between JSON and OrderQuery.Data, which holds one nullable
 * AggregateOrder field that TypedRefAdapter reads and writes.
 */
package app.graphql.adapter

import app.graphql.OrderQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AggregateOrderAdapter : Adapter<OrderQuery.Data> {
    /**
     * selectName returns positions in this list, so index 0 matches the single branch in fromJson.
     */
    private val RESPONSE_NAMES = listOf(
        "AggregateOrder"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderQuery.Data {
        var aggregateOrder: OrderQuery.AggregateOrder? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object so TypedRefAdapter can rewind inside it, and
                // nullable() turns a JSON null into a null field.
                0 -> aggregateOrder = TypedRefAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return OrderQuery.Data(
                aggregateOrder = aggregateOrder
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderQuery.Data) {
        writer.name("AggregateOrder")
        TypedRefAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.aggregateOrder)
    }
}
