package app.graphql.adapter

import app.graphql.VenueScheduleWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

object HasNextPageAdapter2 : b_2<VenueScheduleWithPresaleQuery.PageInfo> {
    private val RESPONSE_NAMES =
        listOf("hasNextPage")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): VenueScheduleWithPresaleQuery.PageInfo {
        var _hasNextPage: Boolean? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _hasNextPage = d_2.f.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // hasNextPage is required. Without it, !! throws NullPointerException, so no PageInfo is
        // ever built with an unknown paging state.
        return VenueScheduleWithPresaleQuery.PageInfo(
            hasNextPage = _hasNextPage!!
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: VenueScheduleWithPresaleQuery.PageInfo
    ) {
        writer.y0("hasNextPage")
        d_2.f.a(writer, customScalarAdapters, value.hasNextPage)
    }
}
