/*
 * Converts a page of the venue schedule between JSON and
 * VenueScheduleWithPromotionQuery.VenueSchedule. The page holds an optional list of event items
 * and a required pageInfo object. Items go through EventDetailsAdapter and paging data goes
 * through PageInfoAdapter5, and fromJson accepts the two fields in either order.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleWithPromotionQuery


import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object ItemsPageAdapter : Adapter<VenueScheduleWithPromotionQuery.VenueSchedule> {
    private val RESPONSE_NAMES = listOf("items", "pageInfo")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VenueScheduleWithPromotionQuery.VenueSchedule {
        var items: List<VenueScheduleWithPromotionQuery.Item?>? = null
        var pageInfo: VenueScheduleWithPromotionQuery.PageInfo? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Read the chain from the inside out: obj() handles each item, nullable() allows
                // null entries, list() builds the list, and the outer nullable() allows the whole
                // field to be null. For example, [null, {...}] gives a two-element list whose
                // first entry is null.
                0 -> items =
                    EventDetailsAdapter.obj().nullable().list().nullable()
                        .fromJson(reader, customScalarAdapters)
                1 -> pageInfo =
                    PageInfoAdapter5.obj().fromJson(
                        reader,
                        customScalarAdapters
                    )
                else -> break
            }
        }
        // items may remain null, but a response without pageInfo makes !! throw
        // NullPointerException.
        return VenueScheduleWithPromotionQuery.VenueSchedule(
            items = items,
            pageInfo = pageInfo!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VenueScheduleWithPromotionQuery.VenueSchedule
    ) {
        writer.name("items")
        // This must be the same adapter chain as in fromJson, so that null items and a null list
        // round-trip unchanged.
        EventDetailsAdapter.obj().nullable().list().nullable()
            .toJson(writer, customScalarAdapters, value.items)
        writer.name("pageInfo")
        PageInfoAdapter5.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
}
