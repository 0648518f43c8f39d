package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventScheduleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object PageInfoAdapter13 : b_2<EventScheduleQuery.PageInfo> {

    /**
     * Index 0 sets hasNextPage and index 1 sets hasPreviousPage, so swapping the names would swap
     * the flags.
     */
    private val RESPONSE_NAMES = listOf("hasNextPage", "hasPreviousPage")

    override fun b(reader: f_2, customScalarAdapters: k_2): EventScheduleQuery.PageInfo {
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> hasNextPage = d_2.f.b(reader, customScalarAdapters)
                1 -> hasPreviousPage = d_2.f.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Neither flag defaults to false. A missing one throws NullPointerException here.
        return EventScheduleQuery.PageInfo(hasNextPage = hasNextPage!!, hasPreviousPage = hasPreviousPage!!)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventScheduleQuery.PageInfo) {
        writer.y0("hasNextPage")
        d_2.f.a(writer, customScalarAdapters, value.hasNextPage)
        writer.y0("hasPreviousPage")
        d_2.f.a(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
