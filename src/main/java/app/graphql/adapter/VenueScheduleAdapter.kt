package app.graphql.adapter

import app.graphql.VenueScheduleQuery
import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object VenueScheduleAdapter : b_2<VenueScheduleQuery.Data> {
  private val responseNames = listOf(
      "venueSchedule"
      )

  override fun b(reader: f_2, customScalarAdapters: k_2):
      VenueScheduleQuery.Data {
    // Remains null if venueSchedule is missing. There is no !! check, so the result accepts an
    // absent schedule.
    var venueSchedule: VenueScheduleQuery.VenueSchedule? = null
    while (true) {
      when (reader.u1(responseNames)) {
        0 -> venueSchedule =
            d_2.b(d_2.d(PagedItemsAdapter2, false, 1, null)).b(reader, customScalarAdapters)
        else -> break
      }
    }
    return VenueScheduleQuery.Data(
      venueSchedule = venueSchedule
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: VenueScheduleQuery.Data
  ) {
    // The name is written first, then the value through the same adapter chain used in b.
    writer.y0("venueSchedule")
    d_2.b(d_2.d(PagedItemsAdapter2, false, 1, null)).a(writer,
        customScalarAdapters, value.venueSchedule)
  }
}
