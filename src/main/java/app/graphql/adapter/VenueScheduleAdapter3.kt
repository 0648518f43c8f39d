package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.VenueScheduleWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

object VenueScheduleAdapter3 : b_2<VenueScheduleWithPromotionQuery.Data> {
    private val RESPONSE_NAMES = listOf(
        "venueSchedule"
    )

    override fun b(reader: f_2, customScalarAdapters: k_2): VenueScheduleWithPromotionQuery.Data {
        var venueSchedule: VenueScheduleWithPromotionQuery.VenueSchedule? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> venueSchedule = d_2.b(d_2.c(ItemsPageAdapter)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // venueSchedule is nullable, so a response without it yields Data with a null schedule
        // instead of failing.
        return VenueScheduleWithPromotionQuery.Data(
                venueSchedule = venueSchedule
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: VenueScheduleWithPromotionQuery.Data) {
        writer.y0("venueSchedule")
        // This must use the same adapter chain as the reader so that written data parses back.
        d_2.b(d_2.c(ItemsPageAdapter)).a(writer, customScalarAdapters, value.venueSchedule)
    }
}
