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
}

typealias CustomerTicket = Ticket
