/*
 * Maps one Dlc entry of CustomerVenueQuery between JSON and its model. The response key id fills
 * the model field itemId, and toJson restores that key. itemId is required, while venue_id may be
 * null or absent. CustomerVenuesAdapter reads a list of these through an unbuffered obj() wrapper.
 */
package app.graphql.adapter

import app.graphql.CustomerVenueQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VenueRefAdapter2 : Adapter<CustomerVenueQuery.Dlc> {

    /**
     * The response key id fills itemId. Index 0 is id and index 1 is venueId.
     */
    private val RESPONSE_NAMES = listOf("id", "venue_id")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CustomerVenueQuery.Dlc {
        var itemId: Any? = null
        var venueId: Any? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // AnyAdapter keeps whatever JSON type the id has, and the result is stored under
                // the model's name itemId.
                0 -> itemId = AnyAdapter.fromJson(reader, customScalarAdapters)
                // NullableAnyAdapter accepts a JSON null, so an entry without a venue still
                // parses.
                1 -> venueId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only itemId is asserted with !!, so a missing id throws NullPointerException while a
        // missing venue_id leaves venueId null.
        return CustomerVenueQuery.Dlc(itemId = itemId!!, venueId = venueId)
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: CustomerVenueQuery.Dlc
    ) {
        // The value of itemId is written under the key id, reversing the rename done in fromJson.
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.itemId)
        writer.name("venue_id")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.venueId)
    }
}
