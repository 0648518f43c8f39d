/*
 * Holds the fields of one ticket and exposes them through the Ticket interface, with every
 * property fixed at construction.
 */
package app.event

import app.content.Ticket
import java.time.ZonedDateTime

/**
 * This is a plain class, not a data class, so equals and hashCode fall back to object identity. No
 * field-based copy or toString is generated either.
 */
class TicketGqlModel(
    override val id: String,
    override val seller: String?,
    override val barcode: String?,
    override val price: Double?,
    override val holder: String?,
    override val section: String?,
    override val gate: String?,
    override val validFrom: ZonedDateTime?,
    override val note: String?,
    override val number: String,
    override val seatNumber: String?,
    override val row: String?,
    override val maxQuantity: Int?,
    override val quantity: Int?,
    override val customerEventId: String,
    override val transferCode: String?,
    override val isTransferable: Boolean,
) : Ticket
