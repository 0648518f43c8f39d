package app.graphql.adapter

import app.graphql.OrdersUpdatesQuery
import apollo.Adapter
import apollo.CustomScalarAdapters
import apollo.notNull
import apollo.nullable
import json.JsonReader
import json.JsonWriter

/**
 * Wraps a single optional state object. A missing or null state key gives an Event whose state is
 * null rather than an error.
 */
object StateWrapperAdapter : Adapter<OrdersUpdatesQuery.Event> {
    private val RESPONSE_NAMES: List<String> = listOf("state")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrdersUpdatesQuery.Event {
        var state: OrdersUpdatesQuery.State? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> state = nullable(notNull(CancelStatusAdapter)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return OrdersUpdatesQuery.Event(state)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrdersUpdatesQuery.Event) {
        writer.name("state")
        nullable(notNull(CancelStatusAdapter)).toJson(writer, customScalarAdapters, value.state)
    }
}
