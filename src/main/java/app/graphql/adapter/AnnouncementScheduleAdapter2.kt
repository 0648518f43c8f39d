package app.graphql.adapter

import app.graphql.EventScheduleWithPromotionQuery.AnnouncementSchedule
import app.graphql.EventScheduleWithPromotionQuery.Data
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

/**
 * Top-level Data for the event schedule query. It hands the announcementSchedule object to
 * ScheduleConnectionAdapter.
 */
class AnnouncementScheduleAdapter2 private constructor() :
    b_2<Data> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): Data {
        var announcementSchedule: AnnouncementSchedule? = null

        while (true) {
            when (reader.u1(responseKeys)) {
                0 -> announcementSchedule =
                    d_2.b(d_2.d(
                        ScheduleConnectionAdapter.instance
                    )).b(reader, customScalarAdapters)
                else  -> {
                    // announcementSchedule may be null here. A schedule that is present still
                    // needs pageInfo, which ScheduleConnectionAdapter enforces with !!.
                    return Data(
                        announcementSchedule =
                        announcementSchedule
                    )
                }
            }
        }
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: Data,
    ) {
        writer.y0("announcementSchedule")
        d_2.b(
            d_2.d(ScheduleConnectionAdapter.instance)
        ).a(
            writer, customScalarAdapters,
            value.announcementSchedule
        )
    }

    companion object {
        private val responseKeys: List<String> =
            listOf("announcementSchedule")
        val instance = AnnouncementScheduleAdapter2()
    }
}
