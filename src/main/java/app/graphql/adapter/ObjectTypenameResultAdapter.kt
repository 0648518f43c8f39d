package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.collection.PromotionsAdapter
import app.graphql.RecommendationsWithPresaleQuery
import json.JsonReader
import json.JsonWriter

/**
 * Reads promotions in two passes over one object: first __typename, then the fragment from the
 * start again.
 */
object ObjectTypenameResultAdapter: Adapter<RecommendationsWithPresaleQuery.Promotions> {
    override fun decode(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RecommendationsWithPresaleQuery.Promotions {
        var typename: String? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.decode(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment is read from the same object again
        reader.rewind()
        val fragment = PromotionsAdapter.decode(reader, customScalarAdapters)
        // A missing __typename throws NullPointerException only after the fragment has been
        // decoded.
        return RecommendationsWithPresaleQuery.Promotions(
            typename = typename!!,
            fragment = fragment,
        )
    }

    override fun encode(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RecommendationsWithPresaleQuery.Promotions,
    ) {
        writer.name("__typename")
        Adapters.stringAdapter.encode(writer, customScalarAdapters, value.typename)
        // Fragment fields are written into the same object after __typename, matching how decode
        // reads both from one object.
        PromotionsAdapter.encode(writer, customScalarAdapters, value.fragment)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
}
