package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object VenueAdapter4 : b_2<Announcement.Venue> {
    private val fieldNames = listOf("title")

    /**
     * title is required: without branch 0 being hit, !! throws NullPointerException.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): Announcement.Venue {
        var title: String? = null
        loop@ while (true) {
            when(reader.u1(fieldNames)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return Announcement.Venue(title!!)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: Announcement.Venue) {
        // Key mirrors the single entry in fieldNames.
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
    }
}
