/*
 * Converts one page of SearchEventsByVenueQuery results, a required pageInfo plus an optional list
 * of items, between JSON and SearchAnnouncementsByVenue. HasNextPageAdapter3 handles pageInfo and
 * EventSummaryAdapter2 handles each item.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PagedItemsAdapter4 : Adapter<SearchEventsByVenueQuery.SearchAnnouncementsByVenue> {
    private val RESPONSE_NAMES = listOf(
        "pageInfo",
        "items"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEventsByVenueQuery.SearchAnnouncementsByVenue {
        var pageInfo: SearchEventsByVenueQuery.PageInfo? = null
        var items: List<SearchEventsByVenueQuery.Item?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pageInfo = HasNextPageAdapter3.obj().fromJson(reader, customScalarAdapters)
                // The adapters wrap from the inside out: each element may be null and the list may
                // also be null, so both [null, {...}] and a null items are accepted.
                1 -> items = EventSummaryAdapter2.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SearchEventsByVenueQuery.SearchAnnouncementsByVenue(
                pageInfo = pageInfo!!,
                items = items
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchEventsByVenueQuery.SearchAnnouncementsByVenue) {
        writer.name("pageInfo")
        // pageInfo has no nullable() wrapper, which matches its required field.
        HasNextPageAdapter3.obj().toJson(writer, customScalarAdapters, value.pageInfo)

        writer.name("items")
        EventSummaryAdapter2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
