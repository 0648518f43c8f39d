/*
 * Converts the top-level data of RecommendationsWithPromotionQuery. Its only field,
 * recommendations, is handed to ModelItemsAdapter3.
 */
package app.graphql.adapter

import app.graphql.RecommendationsWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RecommendationsAdapter3 : Adapter<RecommendationsWithPromotionQuery.Data> {
    private val RESPONSE_NAMES =
            listOf("recommendations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendationsWithPromotionQuery.Data {
        var _recommendations: RecommendationsWithPromotionQuery.Recommendations? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The value is wrapped in obj() only, without nullable(), which matches the field
                // being required below.
                0 -> _recommendations = ModelItemsAdapter3.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The !! throws NullPointerException when the response lacks recommendations or has it as
        // null, so parsing fails instead of yielding empty data.
        return RecommendationsWithPromotionQuery.Data(
                recommendations = _recommendations!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendationsWithPromotionQuery.Data) {
        writer.name("recommendations")
        // obj() writes the braces around the nested fields that ModelItemsAdapter3 emits.
        ModelItemsAdapter3.obj().toJson(writer, customScalarAdapters, value.recommendations)
    }
}
