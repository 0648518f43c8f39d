/*
 * Converts a search card promotion, which holds only a required title, between JSON and
 * SearchAnnouncementCardWithPromotionQuery.Promotion.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleOnlyAdapter: Adapter<SearchAnnouncementCardWithPromotionQuery.Promotion> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SearchAnnouncementCardWithPromotionQuery.Promotion {
        // If the promotion's JSON has no title key, this stays null, and the !! below throws a
        // NullPointerException instead of returning a blank promotion.
        var title: String? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // Index 0 is the position of "title" in RESPONSE_NAMES, and any other result ends
                // the loop.
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SearchAnnouncementCardWithPromotionQuery.Promotion(
            title = title!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCardWithPromotionQuery.Promotion,
    ) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }

    private val RESPONSE_NAMES: List<String> = listOf("title")
}
