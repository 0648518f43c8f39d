/*
 * Reads and writes the Promotion type of SearchEventsByVenueWithPromotionQuery as a JSON object
 * with a single required title string; fromJson loops until selectName stops matching, and toJson
 * writes just that one pair.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CollectionTitleAdapter : Adapter<SearchEventsByVenueWithPromotionQuery.Promotion> {
    private val RESPONSE_NAMES = listOf("title")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SearchEventsByVenueWithPromotionQuery.Promotion {
        var title: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // title is required: a missing name throws NullPointerException at !!, and a JSON null
        // already fails inside StringAdapter.
        return SearchEventsByVenueWithPromotionQuery.Promotion(
            title = title!!,
        )
    }

    /**
     * No object braces are written here; the caller opens and closes the enclosing object.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchEventsByVenueWithPromotionQuery.Promotion,
    ) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
