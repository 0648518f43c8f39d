/*
 * Reads and writes the Promotions object of FilterCollectionWithPresaleQuery by combining its
 * __typename with a fragment that PromotionsAdapter parses from the same JSON object. fromJson
 * makes two passes over that object, and toJson writes __typename followed by the fragment's own
 * keys into one object.
 */
package app.graphql.adapter

import app.collection.PromotionsAdapter
import app.graphql.FilterCollectionWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("DEPRECATION")
object TypenameFragmentAdapter : Adapter<FilterCollectionWithPresaleQuery.Promotions> {
    private val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): FilterCollectionWithPresaleQuery.Promotions {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The first pass has used up the object's keys, so rewind returns the reader to the start
        // of the object and lets PromotionsAdapter read its fields again; the reader must
        // therefore support rewinding.
        reader.rewind()
        val promotions =
            PromotionsAdapter.fromJson(reader, customScalarAdapters)
        return FilterCollectionWithPresaleQuery.Promotions(
            __typename = _typename!!,
            promotions = promotions,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FilterCollectionWithPresaleQuery.Promotions,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PromotionsAdapter.toJson(
            writer,
            customScalarAdapters,
            value.promotions,
        )
    }
}
