/*
 * Reads and writes the SearchAnnouncementsByVenue type of SearchEventsByVenueWithPromotionQuery.
 * It holds a required pageInfo handled by PageInfoAdapter7 and an optional list of optional items
 * handled by EventSummaryAdapter3. Both directions wrap those adapters the same way, so a change
 * to either wrapper chain must be made in fromJson and toJson together.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PagedItemsAdapter7 : Adapter<SearchEventsByVenueWithPromotionQuery.SearchAnnouncementsByVenue> {
    /**
     * pageInfo is listed first here, so its branch is 0 and items is 1, the reverse of
     * ItemsPageInfoAdapter.
     */
    private val RESPONSE_NAMES = listOf("pageInfo", "items")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SearchEventsByVenueWithPromotionQuery.SearchAnnouncementsByVenue {
        var pageInfo: SearchEventsByVenueWithPromotionQuery.PageInfo? = null
        var items: List<SearchEventsByVenueWithPromotionQuery.Item?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // pageInfo has no nullable() wrapper, so a JSON null fails inside the object
                // adapter.
                0 ->
                    pageInfo =
                        PageInfoAdapter7.obj().fromJson(reader, customScalarAdapters)
                // The inner nullable() admits null array elements and the outer nullable() admits
                // a null field, so [{...}, null] becomes a two-element list.
                1 ->
                    items =
                        EventSummaryAdapter3.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing pageInfo throws NullPointerException at !!, while a missing items leaves null.
        return SearchEventsByVenueWithPromotionQuery.SearchAnnouncementsByVenue(
            pageInfo = pageInfo!!,
            items = items,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchEventsByVenueWithPromotionQuery.SearchAnnouncementsByVenue,
    ) {
        writer.name("pageInfo")
        PageInfoAdapter7.obj().toJson(writer, customScalarAdapters, value.pageInfo)

        writer.name("items")
        EventSummaryAdapter3.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
