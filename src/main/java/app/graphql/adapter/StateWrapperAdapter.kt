/*
 * Wraps an order-update event that holds a single optional state object, and delegates that
 * object's contents to CancelStatusAdapter in both directions.
 */
package app.graphql.adapter

import app.graphql.OrdersUpdatesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object StateWrapperAdapter : Adapter<OrdersUpdatesQuery.Event> {
    private val RESPONSE_NAMES: List<String> = listOf("state")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrdersUpdatesQuery.Event {
        var state: OrdersUpdatesQuery.State? = null

        // With one known key, the loop stores state whenever it matches and stops at the first
        // unmatched result. A missing state leaves null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> state = CancelStatusAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return OrdersUpdatesQuery.Event(state)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrdersUpdatesQuery.Event) {
        writer.name("state")
        // A null state is written as JSON null, so the key is always present.
        CancelStatusAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.state)
    }
}
