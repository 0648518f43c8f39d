package app.graphql.adapter

import app.graphql.EventScheduleWithPromotionQuery.AnnouncementSchedule
import app.graphql.EventScheduleWithPromotionQuery.Event
import app.graphql.EventScheduleWithPromotionQuery.PageInfo
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

/**
 * Reads and writes an AnnouncementSchedule as a pageInfo object plus an items list. The private
 * constructor leaves the companion's instance as the one shared adapter.
 */
class ScheduleConnectionAdapter private constructor() :
    b_2<AnnouncementSchedule> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): AnnouncementSchedule {
        var pageInfo: PageInfo? = null
        var items: List<Event?>? = null

        while (true) {
            // Branch numbers are positions in responseKeys, so reordering that list means
            // renumbering these branches. Any other result ends the loop.
            when (reader.u1(responseKeys)) {
                0 -> pageInfo = d_2.d(
                    PageInfoAdapter3.instance).b(
                    reader, customScalarAdapters
                )
                1 -> items =
                    d_2.b(
                        d_2.a(
                                d_2.b(
                            d_2.d(
                                    EventAdapter2.instance
                                )
                        )
                    )).b(
                        reader, customScalarAdapters
                    )
                else  -> {
                    // pageInfo!! throws NullPointerException if pageInfo never arrived or held
                    // null. items may stay null.
                    return AnnouncementSchedule(
                        pageInfo = pageInfo!!,
                        items = items
                    )
                }
            }
        }
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: AnnouncementSchedule,
    ) {
        // The key strings written here must match responseKeys so that output from a reads back
        // through b.
        writer.y0("pageInfo")
        d_2.d(PageInfoAdapter3.instance).a(
            writer,
            customScalarAdapters,
            value.pageInfo
        )
        writer.y0("items")
        d_2.b(
            d_2.a(
                d_2.b(
                    d_2.d(
                        EventAdapter2.instance
                    )
                )
            )
        ).a(
            writer, customScalarAdapters, value.items
        )
    }

    companion object {
        private val responseKeys: List<String> =
            listOf("pageInfo", "items")
        val instance = ScheduleConnectionAdapter()
    }
}
