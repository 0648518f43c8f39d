/*
 * Reads and writes the data object of CreateReviewRequestMutation, which carries one Boolean,
 * createReviewRequest. fromJson collects it while selectName returns 0 and stops at any other
 * result. toJson writes the same key back.
 */
package app.graphql.adapter

import app.graphql.CreateReviewRequestMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CreateReviewRequestAdapter : Adapter<CreateReviewRequestMutation.Data> {
    private val RESPONSE_NAMES = listOf("createReviewRequest")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateReviewRequestMutation.Data {
        var createReviewRequest: Boolean? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> createReviewRequest = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // An absent key leaves the variable null, so the !! throws NullPointerException. Otherwise
        // the parsed Boolean passes through unchanged.
        return CreateReviewRequestMutation.Data(
            createReviewRequest = createReviewRequest!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateReviewRequestMutation.Data) {
        writer.name("createReviewRequest")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.createReviewRequest)
    }
}
