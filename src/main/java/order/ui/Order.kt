/*
 * Holds an order as a Route2 that is also Parcelable, so it can be carried in a Bundle. The
 * secondary constructor copies any Route2 through its getters, and the getter overrides return
 * each stored value under the getter it was copied from. A copy therefore reports the same scalars
 * as its source, while the route info and points are rewrapped. LiveEvent does the same for
 * Route2.RoutePoint. writeToParcel and CREATOR.createFromParcel must write and read the fields in
 * exactly the same order. LiveEvent's fields are written inline inside the Order's parcel, not as
 * a separate Parcelable.
 */
package order.ui

import android.os.Parcel
import android.os.Parcelable
import app.content.PaymentState
import app.dto.Booking
import orders.Route2
import orders.Route2.RoutePoint.MapProvider
import orders.Route2.RoutePoint.PointType
import java.time.ZonedDateTime

/**
 * Each constructor field is paired with its Route2 getter by position, not by name. For example,
 * orderNumber backs getCity, eventName backs getAddress, paid backs isArchived and refundable backs
 * isPaid.
 */
class Order constructor(
    private val orderId: String,
    private val createdAt: Long,
    private val updatedAt: Long,
    private val orderNumber: String,
    private val total: Double,
    private val subtitle: String?,
    private val fee: Double,
    private val eventName: String,
    private val venue: String?,
    private val startDateTime: ZonedDateTime,
    private val live: LiveEvent?,
    private val ticketCount: Int,
    private val tickets: List<Booking>,
    private val state: PaymentState,
    private val note: String?,
    private val barcode: String?,
    private val paid: Boolean,
    private val canceled: Boolean,
    private val refundable: Boolean
) : Route2, Parcelable {

    /**
     * Builds a fresh Booking list with other.points.map(::Booking). routeInfo becomes a LiveEvent
     * only when it is non-null, and stays null otherwise.
     */
    constructor(
        other: Route2
    ) : this(
        other.orderId, other.timestamp, other.updatedAt, other.city, other.price, other.note, other.distance, other.address,
        other.imageUrl, other.createdAt, other.routeInfo?.let { LiveEvent(it) }, other.count, other.points.map(::Booking), other.state,
        other.label, other.phone, other.isArchived, other.isCanceled, other.isPaid
    )

    override fun getImageUrl() = venue

    override fun getTimestamp() = createdAt

    override fun getCity() = orderNumber

    override fun getAddress() = eventName

    override fun getCreatedAt() = startDateTime

    /**
     * Null when the source Route2 had no routeInfo; writeToParcel records that case with a 0 flag.
     */
    override fun getRouteInfo(): Route2.RoutePoint? = live

    override fun getDistance() = fee

    override fun getState() = state

    override fun getNote() = subtitle

    override fun getOrderId() = orderId

    override fun isCanceled() = canceled

    override fun isPaid() = refundable

    override fun getCount() = ticketCount

    override fun getPoints(): List<Booking> = tickets

    override fun getPhone() = barcode

    override fun getUpdatedAt() = updatedAt

    override fun getLabel() = note

    override fun getPrice() = total

    override fun isArchived() = paid

    class LiveEvent constructor(
        private val liveId: String,
        private val title: String,
        private val address: String,
        private val imageUrl: String,
        private val mapUrls: List<Triple<MapProvider, PointType, String>>
    ) : Route2.RoutePoint, Parcelable {

        /**
         * Stores coordinates in liveId, photoUrl in address and addressLine in imageUrl. The
         * getters below reverse this, so getPhotoUrl returns the source's photoUrl and
         * getAddressLine returns its addressLine.
         */
        constructor(
            other: Route2.RoutePoint
        ) : this(
            other.coordinates, other.title, other.photoUrl, other.addressLine, other.providerLinks
        )

        override fun getAddressLine() = imageUrl

        override fun getCoordinates() = liveId

        override fun getPhotoUrl() = address

        override fun getProviderLinks(): List<Triple<MapProvider, PointType, String>> = mapUrls

        override fun getTitle() = title

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the four strings, then the list size, then each Triple. The size lets
         * createFromParcel know how many Triples follow. Triples go through Java serialization, so
         * their MapProvider and PointType components must be serializable as well.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(liveId)
            dest.writeString(title)
            dest.writeString(address)
            dest.writeString(imageUrl)
            dest.writeInt(mapUrls.size)
            mapUrls.forEach { dest.writeSerializable(it) }
        }

        companion object CREATOR : Parcelable.Creator<LiveEvent> {
            override fun createFromParcel(parcel: Parcel): LiveEvent {
                // These four fields are non-null properties, so they are always written non-null.
                // A parcel with a null in one of these slots throws at the !!.
                val liveId = parcel.readString()!!
                val title = parcel.readString()!!
                val address = parcel.readString()!!
                val imageUrl = parcel.readString()!!
                val mapUrlsSize = parcel.readInt()
                val mapUrls = ArrayList<Triple<MapProvider, PointType, String>>(mapUrlsSize).apply {
                    repeat(mapUrlsSize) {
                        // The cast is unchecked because of erasure. A non-Triple fails here with
                        // ClassCastException, but wrong component types go unnoticed until a
                        // component is used.
                        add(parcel.readSerializable() as Triple<MapProvider, PointType, String>)
                    }
                }
                return LiveEvent(liveId, title, address, imageUrl, mapUrls)
            }

            override fun newArray(size: Int): Array<LiveEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here has a matching read at the same position in createFromParcel. Adding,
     * removing or reordering a field on one side alone shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
        dest.writeString(orderNumber)
        dest.writeDouble(total)
        dest.writeString(subtitle)
        dest.writeDouble(fee)
        dest.writeString(eventName)
        dest.writeString(venue)
        dest.writeSerializable(startDateTime)
        if (live == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            live.writeToParcel(dest, flags)
        }
        dest.writeInt(ticketCount)
        // The list size goes first so the reader knows how many entries follow. writeParcelable
        // also records each Booking's class, which is why the read side supplies a class loader.
        dest.writeInt(tickets.size)
        tickets.forEach { dest.writeParcelable(it, flags) }
        // Stored by enum constant name. PaymentState.valueOf throws IllegalArgumentException if
        // that name is no longer a constant when the parcel is read.
        dest.writeString(state.name)
        dest.writeString(note)
        dest.writeString(barcode)
        // Booleans are written as 1 or 0 and read back as != 0.
        dest.writeInt(if (paid) 1 else 0)
        dest.writeInt(if (canceled) 1 else 0)
        dest.writeInt(if (refundable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            val orderId = parcel.readString()!!
            val createdAt = parcel.readLong()
            val updatedAt = parcel.readLong()
            val orderNumber = parcel.readString()!!
            val total = parcel.readDouble()
            val subtitle = parcel.readString()
            val fee = parcel.readDouble()
            val eventName = parcel.readString()!!
            val venue = parcel.readString()
            val startDateTime = parcel.readSerializable() as ZonedDateTime
            val live = if (parcel.readInt() == 0) null else LiveEvent.createFromParcel(parcel)
            val ticketCount = parcel.readInt()
            val ticketsSize = parcel.readInt()
            val tickets = ArrayList<Booking>(ticketsSize).apply {
                // Uses Order's class loader to resolve the Booking class recorded by
                // writeParcelable. A null entry throws at the !!.
                repeat(ticketsSize) { add(parcel.readParcelable<Booking>(Order::class.java.classLoader)!!) }
            }
            val state = PaymentState.valueOf(parcel.readString()!!)
            val note = parcel.readString()
            val barcode = parcel.readString()
            val paid = parcel.readInt() != 0
            val canceled = parcel.readInt() != 0
            val refundable = parcel.readInt() != 0
            return Order(
                orderId, createdAt, updatedAt, orderNumber, total, subtitle, fee, eventName, venue, startDateTime, live,
                ticketCount, tickets, state, note, barcode, paid, canceled, refundable
            )
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }
}
