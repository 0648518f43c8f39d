/*
 * Converts NorteDorWithPresaleQuery.AnnouncementRecommendation to and from JSON with two optional
 * fields, modelName and items. modelName is a nullable string. items is a list of objects parsed
 * by EventSummaryAdapter4, wrapped as obj(), then list(), then nullable(). That order makes the
 * list itself optional but each element a required object. No !! is used, so missing keys reach
 * the constructor as nulls.
 */
package app.graphql.adapter

import app.graphql.NorteDorWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.FloatAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object RecommendationModelAdapter : Adapter<NorteDorWithPresaleQuery.AnnouncementRecommendation> {
    private val RESPONSE_NAMES = listOf("modelName", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorWithPresaleQuery.AnnouncementRecommendation {
        var modelName: String? = null
        // List<Item>? and not List<Item?>: only the whole list can be null, not its entries.
        var items: List<NorteDorWithPresaleQuery.Item>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> modelName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // items nests FloatAdapter inside StringAdapter inside IntAdapter. Method a writes with the identical
                // chain, so a change on one side must be made on the other as well.
                1 -> items = EventSummaryAdapter4.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return NorteDorWithPresaleQuery.AnnouncementRecommendation(
            modelName = modelName,
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorWithPresaleQuery.AnnouncementRecommendation) {
        writer.name("modelName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.modelName)

        writer.name("items")
        // Example: items = null writes "items": null, and items = emptyList() writes "items": [],
        // so the key is always written.
        EventSummaryAdapter4.obj().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
