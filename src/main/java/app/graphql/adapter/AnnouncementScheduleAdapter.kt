package app.graphql.adapter

import app.graphql.EventScheduleWithPresaleQuery
import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object AnnouncementScheduleAdapter : b_2<EventScheduleWithPresaleQuery.EventScheduleWithPresaleData> {
  private val responseNames = listOf(
      "announcementSchedule"
      )

  override fun b(reader: f_2, customScalarAdapters: k_2):
      EventScheduleWithPresaleQuery.EventScheduleWithPresaleData {
    // Stays null when announcementSchedule is absent. There is no !! check, so the data accepts a
    // missing schedule.
    var announcementSchedule: EventScheduleWithPresaleQuery.AnnouncementSchedule? = null
    while (true) {
      when (reader.u1(responseNames)) {
        0 -> announcementSchedule =
            d_2.b(d_2.d(PagedItemsAdapter, false, 1, null)).b(reader, customScalarAdapters)
        else -> break
      }
    }
    return EventScheduleWithPresaleQuery.EventScheduleWithPresaleData(
      announcementSchedule = announcementSchedule
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: EventScheduleWithPresaleQuery.EventScheduleWithPresaleData
  ) {
    // The field name goes out before its value, through the same adapter chain used for reading.
    writer.y0("announcementSchedule")
    d_2.b(d_2.d(PagedItemsAdapter, false, 1, null)).a(writer, customScalarAdapters,
        value.announcementSchedule)
  }
}
