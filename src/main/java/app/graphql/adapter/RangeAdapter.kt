package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventDetailByIdWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object RangeAdapter : b_2<EventDetailByIdWithPresaleQuery.Range> {
    /**
     * Indices 0 and 1 select title and total, and both are required.
     */
    private val RESPONSE_NAMES = listOf("title", "total")

    override fun b(reader: f_2, customScalarAdapters: k_2): EventDetailByIdWithPresaleQuery.Range {
        var title: String? = null
        var total: Int? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                1 -> total = d_2.b.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing field throws NullPointerException, so a partial Range is never built.
        return EventDetailByIdWithPresaleQuery.Range(
            title = title!!,
            total = total!!
        )
    }

    /**
     * Keys are written in the same order as RESPONSE_NAMES.
     */
    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventDetailByIdWithPresaleQuery.Range) {
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)

        writer.y0("total")
        d_2.b.a(writer, customScalarAdapters, value.total)
    }
}
