package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.EventScheduleQuery
import json.JsonReader
import json.JsonWriter

/**
 * Handles one page of schedule entries. It has the same shape as the card search page but uses
 * PageInfoAdapter13 and EventSummaryAdapter5.
 */
object PagedAnnouncementScheduleAdapter : Adapter<EventScheduleQuery.AnnouncementSchedule> {
    private val FIELD_NAMES = listOf(
        "pageInfo",
        "items"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): EventScheduleQuery.AnnouncementSchedule {
        // pageInfo is required, and the !! at construction throws if it never arrives. items may
        // be missing, null, or hold null entries.
        var pageInfo: EventScheduleQuery.PageInfo? = null
        var items: List<EventScheduleQuery.Item1?>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 ->pageInfo =
                    Adapters.obj(PageInfoAdapter13)
                        .fromJson(reader, customScalarAdapters)

                1 -> items = Adapters.nullable(
                        Adapters.list(
                            Adapters.nullable(
                                Adapters.obj(EventSummaryAdapter5)
                            )
                        )
                    ).fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return EventScheduleQuery.AnnouncementSchedule(
            pageInfo = pageInfo!!,
            items = items
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EventScheduleQuery.AnnouncementSchedule
    ) {
        // pageInfo is written before items, matching the order in FIELD_NAMES.
        writer.name("pageInfo")
        Adapters.obj(PageInfoAdapter13)
            .toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("items")
        Adapters.nullable(
            Adapters.list(
                Adapters.nullable(
                    Adapters.obj(EventSummaryAdapter5)
                )
            )
        ).toJson(writer, customScalarAdapters, value.items)
    }
}
