package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.Ticket
import java.time.ZonedDateTime

/**
 * Parcelable copy of a Ticket. id, number and customerEventId are required strings; the other
 * fields may be null.
 */
class Booking(
    override val id: String,
    override val customerName: String?,
    override val customerPhone: String?,
    override val price: Double?,
    override val channel: String?,
    override val provider: String?,
    override val paymentMethod: String?,
    override val dateTime: ZonedDateTime?,
    override val note: String?,
    override val number: String,
    override val bookingCode: String?,
    override val seat: String?,
    override val ticketCount: Int?,
    override val index: Int?,
    override val customerEventId: String,
    override val label: String?,
    override val transferable: Boolean
) : Ticket, Parcelable {
    constructor(other: Ticket) : this(
        other.id,
        other.customerName,
        other.customerPhone,
        other.price,
        other.channel,
        other.provider,
        other.paymentMethod,
        other.dateTime,
        other.note,
        other.number,
        other.bookingCode,
        other.seat,
        other.ticketCount,
        other.index,
        other.customerEventId,
        other.label,
        other.transferable
    )


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the sequence of reads in createFromParcel. Changing one side
     * alone corrupts every field after the change.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(customerName)
        dest.writeString(customerPhone)
        // price, ticketCount and index are each an int flag followed by the value only when the
        // flag is 1. Flag 0 means null.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        dest.writeString(channel)
        dest.writeString(provider)
        dest.writeString(paymentMethod)
        // dateTime is nullable here, unlike in ServiceEvent. The read side casts to
        // ZonedDateTime?, so a null value round-trips as null.
        dest.writeSerializable(dateTime)
        dest.writeString(note)
        dest.writeString(number)
        dest.writeString(bookingCode)
        dest.writeString(seat)
        if (ticketCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ticketCount)
        }
        if (index == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(index)
        }
        dest.writeString(customerEventId)
        dest.writeString(label)
        dest.writeInt(if (transferable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Booking> = BookingCreator()
    }

    class BookingCreator : Parcelable.Creator<Booking> {
        /**
         * Reads go into locals one per line so the sequence can be checked against writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Booking {
            // A null id throws NullPointerException. The same applies to number and
            // customerEventId.
            val id = parcel.readString()!!
            val customerName = parcel.readString()
            val customerPhone = parcel.readString()
            val price = if (parcel.readInt() == 0) null else parcel.readDouble()
            val channel = parcel.readString()
            val provider = parcel.readString()
            val paymentMethod = parcel.readString()
            val dateTime = parcel.readSerializable() as ZonedDateTime?
            val note = parcel.readString()
            val number = parcel.readString()!!
            val bookingCode = parcel.readString()
            val seat = parcel.readString()
            val ticketCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val index = if (parcel.readInt() == 0) null else parcel.readInt()
            val customerEventId = parcel.readString()!!
            val label = parcel.readString()
            // Any nonzero int reads back as true.
            val transferable = parcel.readInt() != 0

            return Booking(
                id, customerName, customerPhone, price, channel,
                provider, paymentMethod, dateTime, note, number, bookingCode,
                seat, ticketCount, index, customerEventId, label, transferable
            )
        }

        override fun newArray(size: Int): Array<Booking?> {
            return arrayOfNulls(size)
        }
    }
}
