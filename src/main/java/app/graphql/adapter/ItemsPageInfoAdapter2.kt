package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonSchedulesQuery.PageInfo
import app.graphql.PersonSchedulesQuery.ParticipantSchedule
import app.graphql.PersonSchedulesQuery.Ticket
import w3.b_2
import w3.d_2
import w3.k_2

object ItemsPageInfoAdapter2 : b_2<ParticipantSchedule> {
    private val responseNames: List<String> = listOf(
            "items",
            "pageInfo",
    )

    /**
     * pageInfo is required. items may be null and may hold null Ticket entries.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): ParticipantSchedule {
        var items: List<Ticket?>? = null
        var pageInfo: PageInfo? = null

        outer@ while(true) {
            when(reader.u1(responseNames)) {
                0 -> items = d_2.b(d_2.a(d_2.b(d_2.d(TicketAdapter)))).b(reader, customScalarAdapters)
                // Reuses HasNextPageAdapter4, so a page info without hasNextPage makes this whole
                // read fail.
                1 -> pageInfo = d_2.d(HasNextPageAdapter4).b(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // A missing pageInfo throws NullPointerException. items is kept as read, null included.
        return ParticipantSchedule(
                items = items,
                pageInfo = pageInfo!!,
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: ParticipantSchedule) {
        writer.y0("items")
        d_2.b(d_2.a(d_2.b(d_2.d(TicketAdapter)))).a(writer, customScalarAdapters, value.items)
        writer.y0("pageInfo")
        d_2.d(HasNextPageAdapter4).a(writer, customScalarAdapters, value.pageInfo)
    }
}
