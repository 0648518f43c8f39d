package app.graphql.adapter

import app.graphql.EventScheduleWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

object PageInfoAdapter3 : b_2<EventScheduleWithPromotionQuery.PageInfo> {
    private val RESPONSE_NAMES =
            listOf("hasNextPage", "hasPreviousPage")

    /**
     * Both flags are required. If either key is missing, !! throws NullPointerException after the
     * loop, even when the other one was read.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): EventScheduleWithPromotionQuery.PageInfo {
        var _hasNextPage: Boolean? = null
        var _hasPreviousPage: Boolean? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _hasNextPage = d_2.f.b(reader, customScalarAdapters)
                1 -> _hasPreviousPage = d_2.f.b(reader, customScalarAdapters)
                else -> break
            }
        }

        return EventScheduleWithPromotionQuery.PageInfo(
                hasNextPage = _hasNextPage!!,
                hasPreviousPage = _hasPreviousPage!!
        )
    }

    /**
     * Writes both flags in the order of RESPONSE_NAMES.
     */
    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventScheduleWithPromotionQuery.PageInfo) {
        writer.y0("hasNextPage")
        d_2.f.a(writer, customScalarAdapters, value.hasNextPage)
        writer.y0("hasPreviousPage")
        d_2.f.a(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
