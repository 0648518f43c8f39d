/*
 * Converts the Data of VenueScheduleWithPresaleQuery, which holds one nullable venueSchedule,
 * between JSON and the model. In both directions it delegates that field to PagedItemsAdapter3
 * through obj().nullable().
 */
package app.graphql.adapter

import app.graphql.VenueScheduleWithPresaleQuery.Data
import app.graphql.VenueScheduleWithPresaleQuery.VenueSchedule
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object VenueScheduleAdapter2 : Adapter<Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Data {
        var venueSchedule: VenueSchedule? = null
        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> venueSchedule = PagedItemsAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> {
                    // Data is built positionally from venueSchedule, which stays null when the key
                    // is absent or its value is null.
                    return Data(venueSchedule)
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Data,
    ) {
        writer.name("venueSchedule")
        // The key is written even when venueSchedule is null, which produces an explicit JSON
        // null.
        PagedItemsAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.venueSchedule)
    }

        private val responseKeys: List<String> =
            listOf("venueSchedule")
}
