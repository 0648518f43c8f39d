package app.graphql.adapter

import app.graphql.EventScheduleWithPresaleQuery
import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object EventSummaryAdapter : b_2<EventScheduleWithPresaleQuery.ScheduleItem> {
  private val responseNames = listOf(
      "eventId",
      "startDateTime",
      "minPrice",
      "venueTitle",
      "promotions"
      )

  override fun b(reader: f_2, customScalarAdapters: k_2):
      EventScheduleWithPresaleQuery.ScheduleItem {
    // eventId and startDateTime are typed Any?, so their values pass through exactly as their
    // scalar adapters return them.
    var eventId: Any? = null
    var startDateTime: Any? = null
    var minPrice: Double? = null
    var venueTitle: String? = null
    var promotions: EventScheduleWithPresaleQuery.PromotionsFragment? = null
    while (true) {
      // Branches 0 to 4 follow the order of responseNames. Reordering the list without renumbering
      // the branches would put values into the wrong fields.
      when (reader.u1(responseNames)) {
        0 -> eventId = d_2.g.b(reader, customScalarAdapters)
        1 -> startDateTime = d_2.m.b(reader, customScalarAdapters)
        2 -> minPrice = d_2.c.b(reader, customScalarAdapters)
        3 -> venueTitle = d_2.a.b(reader, customScalarAdapters)
        4 -> promotions =
            d_2.b(d_2.c(TypedNodeAdapter, true)).b(reader, customScalarAdapters)
        else -> break
      }
    }
    // eventId, minPrice and venueTitle are required and throw NullPointerException via !! when
    // absent. startDateTime and promotions may be null.
    return EventScheduleWithPresaleQuery.ScheduleItem(
      eventId = eventId!!,
      startDateTime = startDateTime,
      minPrice = minPrice!!,
      venueTitle = venueTitle!!,
      promotions = promotions
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: EventScheduleWithPresaleQuery.ScheduleItem
  ) {
    // All five fields are written in the same order as responseNames, including those whose value
    // is null.
    writer.y0("eventId")
    d_2.g.a(writer, customScalarAdapters, value.eventId)
    writer.y0("startDateTime")
    d_2.m.a(writer, customScalarAdapters, value.startDateTime)
    writer.y0("minPrice")
    d_2.c.a(writer, customScalarAdapters, value.minPrice)
    writer.y0("venueTitle")
    d_2.a.a(writer, customScalarAdapters, value.venueTitle)
    writer.y0("promotions")
    d_2.b(d_2.c(TypedNodeAdapter, true)).a(writer, customScalarAdapters,
        value.promotions)
  }
}
