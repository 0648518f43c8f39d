package app.graphql.adapter

import app.graphql.MarkReviewShownMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdOnlyAdapter: Adapter<MarkReviewShownMutation.ShowRating> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MarkReviewShownMutation.ShowRating {
        var id: kotlin.Any? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id may be any type, but it must be present. An absent or null id throws
        // NullPointerException.
        return MarkReviewShownMutation.ShowRating(
            id = id!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MarkReviewShownMutation.ShowRating,
    ) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    }

    private val RESPONSE_NAMES: List<String> = listOf("id")
}
