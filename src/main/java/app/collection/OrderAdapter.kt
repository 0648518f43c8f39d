/*
 * Turns an order's JSON object into Order and back, and sits at the root of this package's adapter
 * tree. Tickets go to TicketAdapter and the event to EventAdapter2, which in turn reaches
 * EventStatusAdapter, VenueAdapter3, MapLinksAdapter and the link adapters. fromJson gathers the
 * nine fields by the index selectName returns, then builds Order in one step, so every nested
 * object is fully read before the order exists. toJson writes the nine names in RESPONSE_NAMES
 * order.
 */
package app.collection

import app.announcement.model.RefundState
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import data.graphql.adapters.UrlScalarAdapter

object OrderAdapter : Adapter<Order> {
    /**
     * The index of each name in this list equals its when branch number. id, sum and
     * cashbackAmount are untyped values read through AnyAdapter.
     */
    private val RESPONSE_NAMES = listOf<String>("id", "number", "sum", "cashbackAmount", "refundState", "ticketCount", "downloadAll", "tickets", "event")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Order {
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
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> number = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> sum = AnyAdapter.fromJson(reader, customScalarAdapters)
                3 -> cashbackAmount = AnyAdapter.fromJson(reader, customScalarAdapters)
                // refundState is read through UrlScalarAdapter and written back through the same
                // adapter in toJson, so both directions must change together.
                4 -> refundState = UrlScalarAdapter.fromJson(reader, customScalarAdapters)
                5 -> ticketCount = IntAdapter.fromJson(reader, customScalarAdapters)
                6 -> downloadAll = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // list() is the outermost wrapper, so the array itself is required but each
                // element may be null. For example, [{...}, null] gives a two-element list whose
                // second entry is null.
                7 -> tickets = TicketAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
                8 -> event = EventAdapter2.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Every field except downloadAll must be present. A missing one fails its !! with
        // NullPointerException, and no Order is returned.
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

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Order) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, `value`.id)
        writer.name("number")
        StringAdapter.toJson(writer, customScalarAdapters, `value`.number)
        writer.name("sum")
        AnyAdapter.toJson(writer, customScalarAdapters, `value`.sum)
        writer.name("cashbackAmount")
        AnyAdapter.toJson(writer, customScalarAdapters, `value`.cashbackAmount)
        writer.name("refundState")
        UrlScalarAdapter.toJson(writer, customScalarAdapters, `value`.refundState)
        writer.name("ticketCount")
        IntAdapter.toJson(writer, customScalarAdapters, `value`.ticketCount)
        writer.name("downloadAll")
        NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.downloadAll)
        writer.name("tickets")
        TicketAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, `value`.tickets)
        writer.name("event")
        EventAdapter2.obj().toJson(writer, customScalarAdapters, `value`.event)
    }
}
