/*
 * Reads and writes the Show_Rating object of MarkReviewShownMutation, which carries only an id.
 */
package app.graphql.adapter

import app.graphql.MarkReviewShownMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdOnlyAdapter: Adapter<MarkReviewShownMutation.Show_Rating> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MarkReviewShownMutation.Show_Rating {
        // Holds the value decoded by AnyAdapter. If the response has no id, the !! below throws a
        // NullPointerException.
        var id: kotlin.Any? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MarkReviewShownMutation.Show_Rating(
            id = id!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MarkReviewShownMutation.Show_Rating,
    ) {
        // toJson writes no braces of its own, so it must be called inside an object that has
        // already been begun, as obj() does.
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    }

    private val RESPONSE_NAMES: List<String> = listOf("id")
}
