package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object ScheduleAdapter : b_2<Announcement.Event> {
    private val fieldNames = listOf("startDateTime","date_time_offset","venue")

    override fun b(reader: f_2, customScalarAdapters: k_2): Announcement.Event {
        var startDateTime: Any? = null
        var offset: Int? = null
        var venue: Announcement.Venue? = null
        loop@ while (true) {
            // Branch numbers are positions in fieldNames, and any other result ends the loop, so
            // reordering the list changes which field gets assigned.
            when(reader.u1(fieldNames)) {
                0 -> startDateTime = d_2.g.b(reader, customScalarAdapters)
                1 -> offset = d_2.b.b(reader, customScalarAdapters)
                2 -> venue = d_2.b(d_2.d(VenueAdapter4)).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // startDateTime and offset must have been read or !! throws NullPointerException; venue
        // may stay null.
        return Announcement.Event(startDateTime!! , offset!! , venue)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: Announcement.Event) {
        writer.y0("startDateTime")
        d_2.g.a(writer, customScalarAdapters, value.startDateTime)
        writer.y0("date_time_offset")
        d_2.b.a(writer, customScalarAdapters, value.offset)
        writer.y0("venue")
        d_2.b(d_2.d(VenueAdapter4)).a(writer, customScalarAdapters, value.venue)
    }
}
