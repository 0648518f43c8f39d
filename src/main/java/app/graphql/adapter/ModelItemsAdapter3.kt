/*
 * Converts the Recommendations object of RecommendationsWithPromotionQuery between JSON and
 * Kotlin. It reads modelName as a nullable string and items as a nullable list whose elements
 * EventCardAdapter parses. fromJson fills local variables as names match and builds the object
 * once the loop ends, and toJson writes both keys on every call.
 */
package app.graphql.adapter

import app.graphql.RecommendationsWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ModelItemsAdapter3 : Adapter<RecommendationsWithPromotionQuery.Recommendations> {
    /**
     * Position matters, because selectName returns 0 for modelName and 1 for items, matching the
     * when branches in fromJson.
     */
    private val RESPONSE_NAMES = listOf(
        "modelName",
        "items"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendationsWithPromotionQuery.Recommendations {
        var modelName: String? = null
        var items: List<RecommendationsWithPromotionQuery.Item>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> modelName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // The elements are non-null and only the list itself may be null, so a null entry
                // inside items is not accepted by this chain.
                1 -> items = EventCardAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return RecommendationsWithPromotionQuery.Recommendations(
                modelName = modelName,
                items = items
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendationsWithPromotionQuery.Recommendations) {
        writer.name("modelName")
        // A null modelName is written as JSON null, so the key always appears in the output.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.modelName)

        writer.name("items")
        EventCardAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
