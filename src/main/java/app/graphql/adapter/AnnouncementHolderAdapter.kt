package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.ReviewContentQuery
import w3.b_2
import w3.d_2
import w3.k_2

object AnnouncementHolderAdapter : b_2<ReviewContentQuery.Dlc> {
    private val RESPONSE_NAMES = listOf("announcement")

    /**
     * Stops at the first index that is not 0. Because nothing forces announcement with !!, an
     * absent one leaves it null.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): ReviewContentQuery.Dlc {
        var announcement: ReviewContentQuery.DlcAnnouncement? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> announcement = d_2.b(
                    d_2.d(AnnouncementFragmentAdapter, false)
                ).b(reader, customScalarAdapters)
                else -> break
            }
        }

        return ReviewContentQuery.Dlc(
            announcement = announcement
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: ReviewContentQuery.Dlc) {
        // The key is always written, even when announcement is null.
        writer.y0("announcement")
        d_2.b(d_2.d(AnnouncementFragmentAdapter, false))
            .a(writer, customScalarAdapters, value.announcement)
    }
}
