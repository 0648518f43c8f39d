/*
 * Converts NorteDorQuery.AnnouncementRecommendation between JSON and its model: an optional
 * modelName plus an optional list of items parsed by EventAdapter5. Both fields are nullable, so
 * fromJson does not fail on a missing key. An empty JSON object gives a recommendation with both
 * fields null.
 */
package app.graphql.adapter

import app.graphql.NorteDorQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ModelAdapter : Adapter<NorteDorQuery.AnnouncementRecommendation> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): NorteDorQuery.AnnouncementRecommendation {
        var modelName: String? = null
        var items: List<NorteDorQuery.NorteDorItem>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> modelName = NullableStringAdapter.fromJson(reader,
                    customScalarAdapters)
                // list() reads the JSON array item by item with EventAdapter5, and nullable()
                // turns a JSON null array into items = null.
                1 -> items = EventAdapter5.obj().list().nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // No !! checks are needed here, because both constructor arguments accept null.
        return NorteDorQuery.AnnouncementRecommendation(
            modelName,
            items
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NorteDorQuery.AnnouncementRecommendation
    ) {
        writer.name("modelName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.modelName)
        writer.name("items")
        EventAdapter5.obj().list().nullable()
            .toJson(writer, customScalarAdapters, value.items)
    }

    private val RESPONSE_NAMES = listOf("modelName", "items")
}
