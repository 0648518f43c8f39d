/*
 * Converts SearchAnnouncementCardQuery.SearchAnnouncementCard, one page of search results, to and
 * from JSON. pageInfo is required and parsed by PageInfoAdapter12. items is an optional array of
 * optional objects parsed by AnnouncementCardAdapter. The read loop accepts the two keys in any
 * order and ends on the first selectName result other than 0 or 1.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PagedItemsAdapter8 : Adapter<SearchAnnouncementCardQuery.SearchAnnouncementCard> {
    private val FIELD_NAMES = listOf(
        "pageInfo",
        "items"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SearchAnnouncementCardQuery.SearchAnnouncementCard {
        var pageInfo: SearchAnnouncementCardQuery.PageInfo? = null
        var items: List<SearchAnnouncementCardQuery.Item?>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> pageInfo =
                    PageInfoAdapter12.obj().fromJson(reader, customScalarAdapters)
                // With the chain obj().nullable().list().nullable(), a JSON null gives a null
                // list, an empty array gives an empty list, and each null element is kept as a
                // null entry.
                1 -> items =
                    AnnouncementCardAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // pageInfo!! throws NullPointerException when that key was absent, while items may stay
        // null.
        return SearchAnnouncementCardQuery.SearchAnnouncementCard(
            pageInfo = pageInfo!!,
            items = items
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCardQuery.SearchAnnouncementCard
    ) {
        writer.name("pageInfo")
        PageInfoAdapter12.obj()
            .toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("items")
        AnnouncementCardAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
