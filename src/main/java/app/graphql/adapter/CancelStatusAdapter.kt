/*
 * Reads and writes the isCanceled and isMoved flags of OrdersUpdatesQuery.State as JSON booleans;
 * fromJson accepts the two names in any order and toJson emits isCanceled first.
 */
package app.graphql.adapter

import app.graphql.OrdersUpdatesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object CancelStatusAdapter : Adapter<OrdersUpdatesQuery.State> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "isCanceled",
        "isMoved",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrdersUpdatesQuery.State {
        var isCanceled: Boolean? = null
        var isMoved: Boolean? = null
        while (true) {
            // selectName gives the position of the field name in RESPONSE_NAMES, so indices 0 and
            // 1 must stay in the same order as that list. Any other result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> isCanceled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> isMoved = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both flags are required: a missing one makes !! throw NullPointerException rather than
        // fall back to false.
        return OrdersUpdatesQuery.State(
            isCanceled = isCanceled!!,
            isMoved = isMoved!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OrdersUpdatesQuery.State,
    ) {
        writer.name("isCanceled")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isCanceled)
        writer.name("isMoved")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isMoved)
    }
}
