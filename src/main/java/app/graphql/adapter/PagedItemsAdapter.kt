package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventScheduleWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object PagedItemsAdapter : b_2<EventScheduleWithPresaleQuery.AnnouncementSchedule> {
  private val RESPONSE_NAMES =
      listOf("pageInfo", "items")

  override fun b(reader: f_2, customScalarAdapters: k_2):
      EventScheduleWithPresaleQuery.AnnouncementSchedule {
    var pageInfo: EventScheduleWithPresaleQuery.PageInfo? = null
    var items: List<EventScheduleWithPresaleQuery.EventSummary?>? = null

    while (true) {
      // Indices follow RESPONSE_NAMES: 0 is pageInfo and 1 is items. Reordering the list means
      // renumbering these branches.
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> pageInfo = d_2.d(PageInfoAdapter, false, 1, null).b(reader, customScalarAdapters)
        // Nullable list of nullable nested objects.
        1 -> items =
            d_2.b(d_2.a(d_2.b(d_2.d(EventSummaryAdapter, false, 1, null)))).b(reader,
                customScalarAdapters)
        else -> break
      }
    }

    // pageInfo is required and throws NullPointerException if absent; items is passed through and
    // may be null.
    return EventScheduleWithPresaleQuery.AnnouncementSchedule(
      pageInfo = pageInfo!!,
      items = items
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: EventScheduleWithPresaleQuery.AnnouncementSchedule
  ) {
    writer.y0("pageInfo")
    d_2.d(PageInfoAdapter, false, 1, null).a(writer, customScalarAdapters, value.pageInfo)

    writer.y0("items")
    // This is the same wrapper chain as the read side.
    d_2.b(d_2.a(d_2.b(d_2.d(EventSummaryAdapter, false, 1, null)))).a(writer,
        customScalarAdapters, value.items)
  }
}
