package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.PersonSchedulesWithPromotionQuery
import w3.b_2
import w3.d_2
import w3.k_2

object ConnectionAdapter : b_2<PersonSchedulesWithPromotionQuery.ParticipantSchedule> {
    private val RESPONSE_NAMES = listOf("items", "pageInfo")

    override fun b(reader: f_2, customScalarAdapters: k_2): PersonSchedulesWithPromotionQuery.ParticipantSchedule {
        var items: List<PersonSchedulesWithPromotionQuery.Item?>? = null
        var pageInfo: PersonSchedulesWithPromotionQuery.PageInfo? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                // Read inside out: each item may be null, the items form a list, and the whole
                // list may be null.
                0 -> items = d_2.b(d_2.a(d_2.b(d_2.d(EventAdapter6)))).b(reader, customScalarAdapters)
                1 -> pageInfo = d_2.d(PageInfoAdapter11).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Only pageInfo is required. A missing items field stays null.
        return PersonSchedulesWithPromotionQuery.ParticipantSchedule(
            items = items,
            pageInfo = pageInfo!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: PersonSchedulesWithPromotionQuery.ParticipantSchedule) {
        writer.y0("items")
        // This must stay the same adapter chain as on the read side.
        d_2.b(d_2.a(d_2.b(d_2.d(EventAdapter6)))).a(writer, customScalarAdapters, value.items)

        writer.y0("pageInfo")
        d_2.d(PageInfoAdapter11).a(writer, customScalarAdapters, value.pageInfo)
    }
}
