/*
 * Reads and writes the two required booleans of Order.State. The names may come in either order:
 * for {"isMoved":true,"isCanceled":false}, selectName first returns 1 and then 0, and the loop
 * ends when no listed name remains.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EventStatusAdapter : Adapter<Order.State> {
    private val RESPONSE_NAMES = listOf<String>("isCanceled", "isMoved")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Order.State {
        var isCanceled: Boolean? = null
        var isMoved: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> isCanceled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> isMoved = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both flags are required, so a missing one makes its !! throw NullPointerException. A
        // name that appears twice keeps its last value, because each branch just reassigns.
        return Order.State(
        isCanceled = isCanceled!!,
        isMoved = isMoved!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Order.State) {
        writer.name("isCanceled")
        BooleanAdapter.toJson(writer, customScalarAdapters, `value`.isCanceled)
        writer.name("isMoved")
        BooleanAdapter.toJson(writer, customScalarAdapters, `value`.isMoved)
    }
}
