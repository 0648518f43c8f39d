package app.content

import java.time.ZonedDateTime

/** A ticket of an order. */
interface Ticket {
    val id: String
    val seller: String?
    val barcode: String?
    val price: Double?
    val holder: String?
    val section: String?
    val gate: String?
    val validFrom: ZonedDateTime?
    val note: String?
    val number: String
    val seatNumber: String?
    val row: String?
    val maxQuantity: Int?
    val quantity: Int?
    val customerEventId: String
    val transferCode: String?
    val isTransferable: Boolean

    // The order screen's share-ticket analytics reads these names; the order document's tickets
    // carry the venue title as seller, the location as gate and the event time as validFrom, and
    // no phone.
    val name: String? get() = seller
    val phone: String? get() = null
    val address: String? get() = gate
    val time: String? get() = validFrom?.toString()
}

typealias CustomerTicket = Ticket
