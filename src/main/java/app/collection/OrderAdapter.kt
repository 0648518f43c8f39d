package app.collection

import A3.f_2
import A3.g_2
import data.graphql.adapters.UrlScalarAdapter
import app.announcement.model.RefundState
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Top-level order. It nests TicketAdapter for each ticket and EventAdapter2 for the event.
 */
object OrderAdapter : b_2<Order> {
    private val RESPONSE_NAMES = listOf<String>("id", "number", "sum", "cashbackAmount", "refundState", "ticketCount", "downloadAll", "tickets", "event")
    override fun b(reader: f_2, customScalarAdapters: k_2): Order {
        var id: Any? = null
        var number: String? = null
        var sum: Any? = null
        var cashbackAmount: Any? = null
        var refundState: RefundState? = null
        var ticketCount: Int? = null
        var downloadAll: String? = null
        var tickets: List<Order.Ticket?>? = null
        var event: Order.Event? = null
        while (true) {
            // Branch numbers are positions in RESPONSE_NAMES, from 0 "id" to 8 "event". Inserting
            // a key shifts every later index, so the list and the branches change together.
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> id = d_2.g.b(reader, customScalarAdapters)
                1 -> number = d_2.a.b(reader, customScalarAdapters)
                2 -> sum = d_2.g.b(reader, customScalarAdapters)
                3 -> cashbackAmount = d_2.g.b(reader, customScalarAdapters)
                // refundState is read and written through UrlScalarAdapter, so both sides must
                // change together.
                4 -> refundState = UrlScalarAdapter.b(reader, customScalarAdapters)
                5 -> ticketCount = d_2.b.b(reader, customScalarAdapters)
                6 -> downloadAll = d_2.i.b(reader, customScalarAdapters)
                7 -> tickets = d_2.a(d_2.b(d_2.d(TicketAdapter))).b(reader, customScalarAdapters)
                8 -> event = d_2.d(EventAdapter2).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Every field except downloadAll is required. A key that never arrived leaves its variable
        // null, and the !! throws NullPointerException. The tickets list may still hold null
        // entries, as its List<Order.Ticket?> type allows.
        return Order(
        id = id!!,
        number = number!!,
        sum = sum!!,
        cashbackAmount = cashbackAmount!!,
        refundState = refundState!!,
        ticketCount = ticketCount!!,
        downloadAll = downloadAll,
        tickets = tickets!!,
        event = event!!
        )
    }

    /**
     * Keys are written in RESPONSE_NAMES order, using the same names that b reads.
     */
    override fun a(writer: g_2, customScalarAdapters: k_2, value: Order) {
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, `value`.id)
        writer.y0("number")
        d_2.a.a(writer, customScalarAdapters, `value`.number)
        writer.y0("sum")
        d_2.g.a(writer, customScalarAdapters, `value`.sum)
        writer.y0("cashbackAmount")
        d_2.g.a(writer, customScalarAdapters, `value`.cashbackAmount)
        writer.y0("refundState")
        UrlScalarAdapter.a(writer, customScalarAdapters, `value`.refundState)
        writer.y0("ticketCount")
        d_2.b.a(writer, customScalarAdapters, `value`.ticketCount)
        writer.y0("downloadAll")
        d_2.i.a(writer, customScalarAdapters, `value`.downloadAll)
        writer.y0("tickets")
        d_2.a(d_2.b(d_2.d(TicketAdapter))).a(writer, customScalarAdapters, `value`.tickets)
        writer.y0("event")
        d_2.d(EventAdapter2).a(writer, customScalarAdapters, `value`.event)
    }
}
