/*
 * Converts the top-level ReviewContentQuery.Data, whose "RatingContent" and "RatingAppStore" keys
 * each hold an optional nested object read by TnpsSurveyAdapter and NeedShowAdapter. The JSON keys
 * start with a capital letter while the Kotlin properties do not, so the mapping depends on
 * fieldNames and the names written in toJson matching exactly.
 */
package app.graphql.adapter

import app.graphql.ReviewContentQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object RatingAdapter : Adapter<ReviewContentQuery.Data> {
    private val fieldNames: List<String> = listOf("RatingContent", "RatingAppStore")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReviewContentQuery.Data {
        var ratingContent: ReviewContentQuery.RatingContent? = null
        var ratingAppStore: ReviewContentQuery.RatingAppStore? = null
        while(true) {
            when (reader.selectName(fieldNames)) {
                // nullable() turns a JSON null into a null ratingContent without calling
                // TnpsSurveyAdapter.
                0 -> ratingContent = TnpsSurveyAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                1 -> ratingAppStore = NeedShowAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are optional, so an empty object yields Data with two nulls rather
        // than an error.
        return ReviewContentQuery.Data(
            ratingContent = ratingContent,
            ratingAppStore = ratingAppStore)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReviewContentQuery.Data) {
        writer.name("RatingContent")
        TnpsSurveyAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.ratingContent)

        // Both keys are always written, so a null field comes out as a JSON null instead of being
        // left out.
        writer.name("RatingAppStore")
        NeedShowAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.ratingAppStore)
    }
}
