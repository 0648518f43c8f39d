/*
 * Converts the search-by-venue result between JSON and
 * SearchEventsByVenueWithPresaleQuery.SearchAnnouncementsByVenue. The result holds a required
 * pageInfo object and an optional list of optional event cards. EventPageInfoAdapter and
 * EventCardAdapter3 read and write the nested objects, and the fields are collected by name before
 * the result is built.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPresaleQuery
import app.graphql.SearchEventsByVenueWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object PageItemsAdapter : Adapter<SearchEventsByVenueWithPresaleQuery.SearchAnnouncementsByVenue> {
    /**
     * The order of this list only sets the branch numbers. selectName matches by name, so JSON
     * with "items" before "pageInfo" is read the same way.
     */
    private val RESPONSE_NAMES = listOf("pageInfo", "items")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SearchEventsByVenueWithPresaleQuery.SearchAnnouncementsByVenue {
        var pageInfo: SearchEventsByVenueWithPresaleQuery.PageInfo? = null
        var items: List<SearchEventsByVenueWithPresaleQuery.Item?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pageInfo =
                    EventPageInfoAdapter.obj().fromJson(reader, customScalarAdapters)
                // Each card may be null, and so may the whole list. An empty JSON array gives an
                // empty list, which is distinct from a null field.
                1 -> items =
                    EventCardAdapter3.obj().nullable().list().nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing pageInfo makes !! throw NullPointerException, while a missing items field
        // leaves items null.
        return SearchEventsByVenueWithPresaleQuery.SearchAnnouncementsByVenue(
            pageInfo = pageInfo!!,
            items = items
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchEventsByVenueWithPresaleQuery.SearchAnnouncementsByVenue
    ) {
        // Fields are written in the RESPONSE_NAMES order, with pageInfo first.
        writer.name("pageInfo")
        EventPageInfoAdapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("items")
        EventCardAdapter3.obj().nullable().list().nullable()
            .toJson(writer, customScalarAdapters, value.items)
    }
}
