package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.ReviewContentQuery
import w3.b_2
import w3.d_2
import w3.k_2

object TnpsSurveyAdapter : b_2<ReviewContentQuery.RatingContent> {
    /**
     * id is required. tnps, event and dlc are each wrapped to accept null and may also be absent.
     */
    private val RESPONSE_NAMES = listOf("id", "tnps", "event", "dlc")

    override fun b(reader: f_2, customScalarAdapters: k_2): ReviewContentQuery.RatingContent {
        var id: Any? = null
        var tnps: ReviewContentQuery.Tnps? = null
        var event: ReviewContentQuery.EventWithAnnouncement? = null
        var dlc: ReviewContentQuery.Dlc? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> id = d_2.g.b(reader, customScalarAdapters)
                1 -> tnps = d_2.b(d_2.d(TnpsEventAdapter)).b(reader, customScalarAdapters)
                2 -> event = d_2.b(d_2.d(AnnouncementSelectionAdapter)).b(reader, customScalarAdapters)
                3 -> dlc = d_2.b(d_2.d(AnnouncementHolderAdapter)).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing id throws NullPointerException, while the other three stay null.
        return ReviewContentQuery.RatingContent(
            id = id!!,
            tnps = tnps,
            event = event,
            dlc = dlc
        )
    }

    /**
     * All four keys are written, even when the nested objects are null.
     */
    override fun a(writer: g_2, customScalarAdapters: k_2, value: ReviewContentQuery.RatingContent) {
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.id)

        writer.y0("tnps")
        d_2.b(d_2.d(TnpsEventAdapter)).a(writer, customScalarAdapters, value.tnps)

        writer.y0("event")
        d_2.b(d_2.d(AnnouncementSelectionAdapter)).a(writer, customScalarAdapters, value.event)

        writer.y0("dlc")
        d_2.b(d_2.d(AnnouncementHolderAdapter)).a(writer, customScalarAdapters, value.dlc)
    }
}
