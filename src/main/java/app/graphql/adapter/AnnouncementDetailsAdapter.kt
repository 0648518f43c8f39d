package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventDetailByIdWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object AnnouncementDetailsAdapter : b_2<EventDetailByIdWithPresaleQuery.Data> {
    private val RESPONSE_NAMES = listOf("announcementDetails")

    /**
     * Only "announcementDetails" is matched, and any index other than 0 ends the loop.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): EventDetailByIdWithPresaleQuery.Data {
        var announcementDetails: EventDetailByIdWithPresaleQuery.AnnouncementDetails? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> announcementDetails = d_2.b(
                    d_2.d(AnnouncementDetailsFragmentAdapter, false)
                ).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // There is no !! here, so a missing announcementDetails yields Data holding null instead
        // of an exception.
        return EventDetailByIdWithPresaleQuery.Data(
            announcementDetails = announcementDetails
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: EventDetailByIdWithPresaleQuery.Data) {
        // The key is always written, even when announcementDetails is null.
        writer.y0("announcementDetails")
        d_2.b(d_2.d(AnnouncementDetailsFragmentAdapter, false))
            .a(writer, customScalarAdapters, value.announcementDetails)
    }
}
