/*
 * Reads and writes an EventsVenuesQuery.CustomerEvent by combining its __typename with a fragment
 * that PurchaseAdapter parses from the same JSON object. The reader is scanned once for
 * __typename, rewound, and then handed whole to PurchaseAdapter, whose result becomes
 * customerEvent.
 */
package app.graphql.adapter

import app.collection.PurchaseAdapter
import app.graphql.EventsVenuesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameNodeAdapter : Adapter<EventsVenuesQuery.CustomerEvent> {
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventsVenuesQuery.CustomerEvent {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Back to the start of the object so the fragment adapter reads all of its fields
        reader.rewind()
        val purchase = PurchaseAdapter.fromJson(reader, customScalarAdapters)

        // If __typename is missing, typename stays null and the !! throws a NullPointerException.
        return EventsVenuesQuery.CustomerEvent(
                __typename = typename!!,
                customerEvent = purchase
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventsVenuesQuery.CustomerEvent) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // The fragment's fields are written flat into the object that already holds __typename,
        // which mirrors how fromJson reads them from a single object.
        PurchaseAdapter.toJson(writer, customScalarAdapters, value.customerEvent)
    }
}
