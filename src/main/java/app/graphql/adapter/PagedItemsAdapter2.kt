package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.VenueScheduleQuery
import json.JsonReader
import json.JsonWriter

object PagedItemsAdapter2: Adapter<VenueScheduleQuery.VenueSchedule> {
    override fun decode(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): VenueScheduleQuery.VenueSchedule {
        var items: List<VenueScheduleQuery.Item?>? = null
        var pageInfo: VenueScheduleQuery.PageInfo? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // Both the list and each element may be null, so a null entry stays in place
                // rather than failing the whole page.
                0 -> items =
                        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(SaleItemAdapter)))).decode(reader, customScalarAdapters)
                1 -> pageInfo =
                        Adapters.obj(HasNextPageAdapter).decode(reader, customScalarAdapters)
                else -> break
            }
        }
        // items stays null when the field is absent or null, but a missing pageInfo throws
        // NullPointerException.
        return VenueScheduleQuery.VenueSchedule(
            items = items,
            pageInfo = pageInfo!!,
        )
    }

    override fun encode(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VenueScheduleQuery.VenueSchedule,
    ) {
        writer.name("items")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(SaleItemAdapter))))
            .encode(writer, customScalarAdapters, value.items)
        writer.name("pageInfo")
        Adapters.obj(HasNextPageAdapter).encode(writer, customScalarAdapters, value.pageInfo)
    }

    private val RESPONSE_NAMES: List<String> = listOf("items", "pageInfo")
}
