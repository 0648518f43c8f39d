/*
 * Decodes the optional promotions object of a recommended event by taking __typename first and
 * then rereading the whole object through PromotionsAdapter. EventFieldsAdapter calls it through
 * obj(true), which buffers the object so the rewind in fromJson can go back to its start. toJson
 * writes __typename and the fragment's fields into the same object.
 */
package app.graphql.adapter

import app.collection.PromotionsAdapter
import app.graphql.RecommendationsWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ObjectTypenameResultAdapter: Adapter<RecommendationsWithPresaleQuery.Promotions> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RecommendationsWithPresaleQuery.Promotions {
        // Only __typename is matched here. The loop exits at the first result other than 0, and
        // the other fields are read by PromotionsAdapter after the rewind.
        var typename: String? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment is read from the same object again
        reader.rewind()
        val fragment = PromotionsAdapter.fromJson(reader, customScalarAdapters)
        return RecommendationsWithPresaleQuery.Promotions(
            __typename = typename!!,
            promotions = fragment,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RecommendationsWithPresaleQuery.Promotions,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PromotionsAdapter.toJson(writer, customScalarAdapters, value.promotions)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
}
