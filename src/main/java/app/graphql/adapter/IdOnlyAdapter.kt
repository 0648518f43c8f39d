package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.MarkReviewShownMutation
import json.JsonReader
import json.JsonWriter

object IdOnlyAdapter: Adapter<MarkReviewShownMutation.ShowRating> {
    override fun decode(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MarkReviewShownMutation.ShowRating {
        var id: kotlin.Any? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.anyAdapter.decode(reader, customScalarAdapters)
                else -> break
            }
        }
        // id may be any type, but it must be present. An absent or null id throws
        // NullPointerException.
        return MarkReviewShownMutation.ShowRating(
            id = id!!,
        )
    }

    override fun encode(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MarkReviewShownMutation.ShowRating,
    ) {
        writer.name("id")
        Adapters.anyAdapter.encode(writer, customScalarAdapters, value.id)
    }

    private val RESPONSE_NAMES: List<String> = listOf("id")
}
