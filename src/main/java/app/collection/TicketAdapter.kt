/*
 * Reads and writes Order.Ticket, one element of an order's tickets array; OrderAdapter supplies
 * the surrounding obj() and null handling. Of the eight fields, only id and price are required,
 * and both are untyped values read through AnyAdapter. The other six are optional strings.
 * fromJson accepts the names in any order and keeps the last value of a repeated name, while
 * toJson writes them in RESPONSE_NAMES order.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TicketAdapter : Adapter<Order.Ticket> {
    /**
     * Branch numbers in fromJson are positions in this list. For example, "price" is 6, so
     * inserting a name before it shifts every later branch.
     */
    private val RESPONSE_NAMES = listOf<String>("id", "placeSeat", "placeRow", "sectionName", "locationName", "number", "price", "eTicketUrl")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Order.Ticket {
        var id: Any? = null
        var placeSeat: String? = null
        var placeRow: String? = null
        var sectionName: String? = null
        var locationName: String? = null
        var number: String? = null
        var price: Any? = null
        var eTicketUrl: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> placeSeat = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> placeRow = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> sectionName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> locationName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Here number is an optional string, unlike the order's number, which OrderAdapter
                // reads as required through StringAdapter.
                5 -> number = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> price = AnyAdapter.fromJson(reader, customScalarAdapters)
                7 -> eTicketUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only id and price go through !!, so a ticket without either throws NullPointerException.
        // That exception aborts reading the whole order, because the nullable() wrapper in
        // OrderAdapter only covers an element that is JSON null.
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
     * Optional strings are still written as names with null values, so every ticket object in the
     * output has all eight keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Order.Ticket) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, `value`.id)
        writer.name("placeSeat")
        NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.placeSeat)
        writer.name("placeRow")
        NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.placeRow)
        writer.name("sectionName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.sectionName)
        writer.name("locationName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.locationName)
        writer.name("number")
        NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.number)
        writer.name("price")
        AnyAdapter.toJson(writer, customScalarAdapters, `value`.price)
        writer.name("eTicketUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.eTicketUrl)
    }
}
