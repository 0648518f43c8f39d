/*
 * Booking is an immutable, Parcelable snapshot of a Ticket, so a ticket can be passed between
 * Android components through a Parcel. The copy constructor takes a value from any Ticket.
 * writeToParcel writes the fields in one fixed order, and BookingCreator reads them back in that
 * same order, so a change to either side must be made to both. Nullable strings rely on
 * writeString carrying null, while the nullable numbers use a presence flag.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.Ticket
import java.time.ZonedDateTime

class Booking(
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
    override val isTransferable: Boolean
) : Ticket, Parcelable {
    /**
     * Reads every property of other once, so the new Booking keeps the values as they were at
     * construction.
     */
    constructor(other: Ticket) : this(
        other.id,
        other.seller,
        other.barcode,
        other.price,
        other.holder,
        other.section,
        other.gate,
        other.validFrom,
        other.note,
        other.number,
        other.seatNumber,
        other.row,
        other.maxQuantity,
        other.quantity,
        other.customerEventId,
        other.transferCode,
        other.isTransferable
    )


    /**
     * Zero tells the Parcelable framework that no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the wire format. For example, price 12.5 writes int 1 and then double
     * 12.5. A null price writes only int 0, so the next value the reader meets is holder's string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(seller)
        dest.writeString(barcode)
        // price, maxQuantity and quantity are each an int flag followed by the value only when the
        // flag is 1. Flag 0 means null.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        dest.writeString(holder)
        dest.writeString(section)
        dest.writeString(gate)
        // validFrom is nullable here, unlike in ServiceEvent. The read side casts to
        // ZonedDateTime?, so a null value round-trips as null.
        dest.writeSerializable(validFrom)
        dest.writeString(note)
        dest.writeString(number)
        dest.writeString(seatNumber)
        dest.writeString(row)
        if (maxQuantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxQuantity)
        }
        if (quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(quantity)
        }
        dest.writeString(customerEventId)
        dest.writeString(transferCode)
        // The reader treats any nonzero int as true.
        dest.writeInt(if (isTransferable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Booking> = BookingCreator()
    }

    class BookingCreator : Parcelable.Creator<Booking> {
        override fun createFromParcel(parcel: Parcel): Booking {
            // id, number and customerEventId are non-null in the constructor, so a null read here
            // throws NullPointerException instead of building a Booking.
            val id = parcel.readString()!!
            val seller = parcel.readString()
            val barcode = parcel.readString()
            val price = if (parcel.readInt() == 0) null else parcel.readDouble()
            val holder = parcel.readString()
            val section = parcel.readString()
            val gate = parcel.readString()
            // Reading must stay in step with writeToParcel field for field. Inserting a read
            // anywhere shifts every later value.
            val validFrom = parcel.readSerializable() as ZonedDateTime?
            val note = parcel.readString()
            val number = parcel.readString()!!
            val seatNumber = parcel.readString()
            val row = parcel.readString()
            val maxQuantity = if (parcel.readInt() == 0) null else parcel.readInt()
            val quantity = if (parcel.readInt() == 0) null else parcel.readInt()
            val customerEventId = parcel.readString()!!
            val transferCode = parcel.readString()
            val isTransferable = parcel.readInt() != 0

            return Booking(
                id, seller, barcode, price, holder,
                section, gate, validFrom, note, number, seatNumber,
                row, maxQuantity, quantity, customerEventId, transferCode, isTransferable
            )
        }

        override fun newArray(size: Int): Array<Booking?> {
            return arrayOfNulls(size)
        }
    }
}
