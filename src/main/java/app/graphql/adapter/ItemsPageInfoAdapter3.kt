package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonSchedulesWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Here items comes first in fieldNames, so branch 0 reads the list and branch 1 reads pageInfo.
 * Keep the when indices aligned with that list.
 */
object ItemsPageInfoAdapter3 : b_2<PersonSchedulesWithPresaleQuery.ParticipantSchedule> {
    private val fieldNames: List<String> = listOf("items", "pageInfo")

    override fun b(reader: f_2, customScalarAdapters: k_2): PersonSchedulesWithPresaleQuery.ParticipantSchedule {
        var items: List<PersonSchedulesWithPresaleQuery.Item?>? = null
        var pageInfo: PersonSchedulesWithPresaleQuery.PageInfo? = null
        while(true) {
            when (reader.u1(fieldNames)) {
                0 -> items = d_2.b(d_2.a(d_2.b(d_2.d(TicketAdapter2, false, 1, null)))).b(reader, customScalarAdapters)
                1 -> pageInfo = d_2.d(PageInfoAdapter10, false, 1, null).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the reader never reaches index 1, pageInfo stays null and the !! throws
        // NullPointerException. Items can stay null.
        return PersonSchedulesWithPresaleQuery.ParticipantSchedule(
            items = items,
            pageInfo = pageInfo!!)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: PersonSchedulesWithPresaleQuery.ParticipantSchedule) {
        writer.y0("items")
        d_2.b(d_2.a(d_2.b(d_2.d(TicketAdapter2, false, 1, null)))).a(writer, customScalarAdapters, value.items)

        writer.y0("pageInfo")
        d_2.d(PageInfoAdapter10, false, 1, null).a(writer, customScalarAdapters, value.pageInfo)
    }
}
