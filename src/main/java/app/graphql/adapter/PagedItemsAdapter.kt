/*
 * Reads and writes one page of the announcement schedule in EventScheduleWithPresaleQuery: a
 * required pageInfo object and an optional list of schedule items. pageInfo goes to
 * PageInfoAdapter and each item to EventSummaryAdapter. Both are wrapped in obj(), so those
 * adapters see only the inside of their own JSON object.
 */
package app.graphql.adapter

import app.graphql.EventScheduleWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PagedItemsAdapter : Adapter<EventScheduleWithPresaleQuery.AnnouncementSchedule> {
  private val RESPONSE_NAMES =
      listOf("pageInfo", "items")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EventScheduleWithPresaleQuery.AnnouncementSchedule {
    var pageInfo: EventScheduleWithPresaleQuery.PageInfo? = null
    // Both the whole list and any single element may be null. For example, [{...}, null] gives a
    // two-element list whose second entry is null.
    var items: List<EventScheduleWithPresaleQuery.ScheduleItem?>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pageInfo = PageInfoAdapter.obj().fromJson(reader, customScalarAdapters)
        // Nullable list of nullable nested objects.
        1 -> items =
            EventSummaryAdapter.obj().nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }

    // pageInfo is required: a response without it throws NullPointerException at pageInfo!!. A
    // missing items key simply leaves items null.
    return EventScheduleWithPresaleQuery.AnnouncementSchedule(
      pageInfo = pageInfo!!,
      items = items
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: EventScheduleWithPresaleQuery.AnnouncementSchedule
  ) {
    writer.name("pageInfo")
    PageInfoAdapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)

    // The key is written even when items is null, in which case nullable() emits items: null.
    writer.name("items")
    EventSummaryAdapter.obj().nullable().list().nullable().toJson(writer,
        customScalarAdapters, value.items)
  }
}
