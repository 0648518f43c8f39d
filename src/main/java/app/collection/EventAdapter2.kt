package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Reads and writes Order.Event. The six keys in RESPONSE_NAMES and the keys passed in the writer
 * must match, so a new field needs both changed.
 */
object EventAdapter2 : b_2<Order.Event> {
    private val RESPONSE_NAMES = listOf<String>("state", "liveId", "isArchived", "startDateTime", "announcement", "venue")
    override fun b(reader: f_2, customScalarAdapters: k_2): Order.Event {
        var state: Order.EventState? = null
        var liveId: Any? = null
        var isArchived: Boolean? = null
        var startDateTime: Any? = null
        var announcement: Order.Announcement? = null
        var venue: Order.Venue? = null
        while (true) {
            // Branch numbers are positions in RESPONSE_NAMES, so reordering the list without
            // renumbering fills the wrong variables. Any other result ends the loop.
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> state = d_2.b(d_2.d(EventStatusAdapter)).b(reader, customScalarAdapters)
                1 -> liveId = d_2.g.b(reader, customScalarAdapters)
                2 -> isArchived = d_2.f.b(reader, customScalarAdapters)
                3 -> startDateTime = d_2.g.b(reader, customScalarAdapters)
                4 -> announcement = d_2.d(AnnouncementAdapter3).b(reader, customScalarAdapters)
                5 -> venue = d_2.b(d_2.d(VenueAdapter3)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // liveId, isArchived, startDateTime and announcement must have been read, or the !! throws
        // NullPointerException. state and venue may stay null. A key sent twice keeps its last
        // value.
        return Order.Event(
        state = state,
        liveId = liveId!!,
        isArchived = isArchived!!,
        startDateTime = startDateTime!!,
        announcement = announcement!!,
        venue = venue
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: Order.Event) {
        writer.y0("state")
        d_2.b(d_2.d(EventStatusAdapter)).a(writer, customScalarAdapters, `value`.state)
        writer.y0("liveId")
        d_2.g.a(writer, customScalarAdapters, `value`.liveId)
        writer.y0("isArchived")
        d_2.f.a(writer, customScalarAdapters, `value`.isArchived)
        writer.y0("startDateTime")
        d_2.g.a(writer, customScalarAdapters, `value`.startDateTime)
        writer.y0("announcement")
        d_2.d(AnnouncementAdapter3).a(writer, customScalarAdapters, `value`.announcement)
        writer.y0("venue")
        d_2.b(d_2.d(VenueAdapter3)).a(writer, customScalarAdapters, `value`.venue)
    }
}
