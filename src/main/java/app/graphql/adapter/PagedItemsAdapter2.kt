/*
 * Converts the paged venue schedule between JSON and VenueScheduleQuery.VenueSchedule. Each item
 * goes to SaleItemAdapter and the page info goes to HasNextPageAdapter.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PagedItemsAdapter2: Adapter<VenueScheduleQuery.VenueSchedule> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): VenueScheduleQuery.VenueSchedule {
        var items: List<VenueScheduleQuery.Item?>? = null
        var pageInfo: VenueScheduleQuery.PageInfo? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // The inner nullable() allows null entries and the outer one allows a null list.
                // "items": [{...}, null] gives a two-element list whose second entry is null,
                // while "items": null gives null.
                0 -> items =
                        SaleItemAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                1 -> pageInfo =
                        HasNextPageAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // pageInfo is required, and its !! throws a NullPointerException when it is missing,
        // whereas items can stay null without error.
        return VenueScheduleQuery.VenueSchedule(
            items = items,
            pageInfo = pageInfo!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VenueScheduleQuery.VenueSchedule,
    ) {
        writer.name("items")
        SaleItemAdapter.obj().nullable().list().nullable()
            .toJson(writer, customScalarAdapters, value.items)
        writer.name("pageInfo")
        // HasNextPageAdapter writes inside the braces that obj() opens and closes around it.
        HasNextPageAdapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }

    private val RESPONSE_NAMES: List<String> = listOf("items", "pageInfo")
}
