package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.ReviewContentQuery
import w3.b_2
import w3.d_2
import w3.k_2

object AnnouncementSelectionAdapter : b_2<ReviewContentQuery.EventWithAnnouncement> {
    private val RESPONSE_NAMES = listOf("announcement")

    /**
     * Matches "announcement" as index 0 only, and every other index stops reading.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): ReviewContentQuery.EventWithAnnouncement {
        var announcement: ReviewContentQuery.AnnouncementWithImage? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> announcement = d_2.b(
                    d_2.d(AnnouncementSelectionFragmentAdapter, false)
                ).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // announcement may be null, since nothing asserts it was present in the response.
        return ReviewContentQuery.EventWithAnnouncement(
            announcement = announcement
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: ReviewContentQuery.EventWithAnnouncement) {
        // The key is written unconditionally, with the same adapter chain used for reading.
        writer.y0("announcement")
        d_2.b(d_2.d(AnnouncementSelectionFragmentAdapter, false))
            .a(writer, customScalarAdapters, value.announcement)
    }
}
