/*
 * Maps a promotion of FilterCollectionWithPromotionQuery, which consists of a single required
 * title string. fromJson reads title via StringAdapter and forces it with !!, and toJson writes it
 * back under the same key.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleAdapter4 : Adapter<FilterCollectionWithPromotionQuery.Promotion> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterCollectionWithPromotionQuery.Promotion {
        var title: String? = null

        // Any result other than 0 from selectName ends the loop; a second "title" key would
        // replace the first.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A promotion object without title throws NullPointerException here instead of yielding a
        // Promotion.
        return FilterCollectionWithPromotionQuery.Promotion(
            title = title!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterCollectionWithPromotionQuery.Promotion) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }

    private val RESPONSE_NAMES = listOf("title")
}
