package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Only id and price are required. Seat, row, section, location, number and eTicketUrl may be
 * absent and then stay null.
 */
object TicketAdapter : b_2<Order.Ticket> {
    private val RESPONSE_NAMES = listOf<String>("id", "placeSeat", "placeRow", "sectionName", "locationName", "number", "price", "eTicketUrl")
    override fun b(reader: f_2, customScalarAdapters: k_2): Order.Ticket {
        var id: Any? = null
        var placeSeat: String? = null
        var placeRow: String? = null
        var sectionName: String? = null
        var locationName: String? = null
        var number: String? = null
        var price: Any? = null
        var eTicketUrl: String? = null
        while (true) {
            // Branch numbers are positions in RESPONSE_NAMES, from 0 "id" to 7 "eTicketUrl".
            // Inserting a key shifts every later index.
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> id = d_2.g.b(reader, customScalarAdapters)
                1 -> placeSeat = d_2.i.b(reader, customScalarAdapters)
                2 -> placeRow = d_2.i.b(reader, customScalarAdapters)
                3 -> sectionName = d_2.i.b(reader, customScalarAdapters)
                4 -> locationName = d_2.i.b(reader, customScalarAdapters)
                5 -> number = d_2.i.b(reader, customScalarAdapters)
                6 -> price = d_2.g.b(reader, customScalarAdapters)
                7 -> eTicketUrl = d_2.i.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing id or price throws NullPointerException at its !!. A key sent twice keeps its
        // last value.
        return Order.Ticket(
        id = id!!,
        placeSeat = placeSeat,
        placeRow = placeRow,
        sectionName = sectionName,
        locationName = locationName,
        number = number,
        price = price!!,
        eTicketUrl = eTicketUrl
        )
    }

    /**
     * The key names here match RESPONSE_NAMES, so output read back by b lands in the same fields.
     */
    override fun a(writer: g_2, customScalarAdapters: k_2, value: Order.Ticket) {
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, `value`.id)
        writer.y0("placeSeat")
        d_2.i.a(writer, customScalarAdapters, `value`.placeSeat)
        writer.y0("placeRow")
        d_2.i.a(writer, customScalarAdapters, `value`.placeRow)
        writer.y0("sectionName")
        d_2.i.a(writer, customScalarAdapters, `value`.sectionName)
        writer.y0("locationName")
        d_2.i.a(writer, customScalarAdapters, `value`.locationName)
        writer.y0("number")
        d_2.i.a(writer, customScalarAdapters, `value`.number)
        writer.y0("price")
        d_2.g.a(writer, customScalarAdapters, `value`.price)
        writer.y0("eTicketUrl")
        d_2.i.a(writer, customScalarAdapters, `value`.eTicketUrl)
    }
}
