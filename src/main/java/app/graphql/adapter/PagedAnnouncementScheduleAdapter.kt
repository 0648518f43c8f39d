/*
 * Reads and writes one page of EventScheduleQuery.AnnouncementSchedule. It has a required pageInfo
 * object, delegated to PageInfoAdapter13, and an optional items array whose entries are
 * EventSummaryAdapter5 objects. The two keys may arrive in either order, since each read is chosen
 * by the index selectName returns. toJson always writes pageInfo first.
 */
package app.graphql.adapter

import app.graphql.EventScheduleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PagedAnnouncementScheduleAdapter : Adapter<EventScheduleQuery.AnnouncementSchedule> {
    private val FIELD_NAMES = listOf(
        "pageInfo",
        "items"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): EventScheduleQuery.AnnouncementSchedule {
        var pageInfo: EventScheduleQuery.PageInfo? = null
        var items: List<EventScheduleQuery.Item?>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 ->pageInfo =
                    PageInfoAdapter13.obj()
                        .fromJson(reader, customScalarAdapters)

                // Reading the chain from the inside out: each element may be null and the list may
                // be null. So [null, {...}] gives a list whose first entry is null, and a JSON
                // null gives a null list.
                1 -> items = EventSummaryAdapter5.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // A response without pageInfo makes the !! throw NullPointerException, while a missing
        // items simply stays null.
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
        writer.name("pageInfo")
        PageInfoAdapter13.obj()
            .toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("items")
        EventSummaryAdapter5.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
