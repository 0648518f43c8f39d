/*
 * Data holder that exposes one order's fields through the Route2 interface, with each getter
 * returning one constructor field unchanged, without conversion or defaults.
 */
package orders

import app.content.PaymentState
import app.content.Ticket
import java.time.ZonedDateTime

internal data class OrderGqlModel(
    private val id: String,
    private val announcementId: Long,
    private val liveId: Long,
    private val code: String,
    private val alias: String?,
    private val sum: Double,
    private val cashbackAmount: Double,
    private val title: String,
    private val imageUrl: String?,
    private val dateTime: ZonedDateTime,
    private val venue: Route2.RoutePoint?,
    private val sessionsCount: Int,
    private val sessions: List<Ticket>,
    private val status: PaymentState,
    private val downloadPdfUrl: String?,
    private val eTicketUrl: String?,
    private val isArchived: Boolean,
    private val isCanceled: Boolean,
    private val isEventChanged: Boolean,
) : Route2 {
    /**
     * Route members are read from differently named fields. For example, updatedAt is the
     * event's liveId.
     */
    override fun getOrderId(): String = id
    override fun getImageUrl(): String? = imageUrl
    /**
     * The timestamp is the announcementId, and the city below is the order code, not a place.
     */
    override fun getTimestamp(): Long = announcementId
    override fun getCity(): String = code
    override fun getAddress(): String = title
    override fun getCreatedAt(): ZonedDateTime = dateTime
    override fun getRouteInfo(): Route2.RoutePoint? = venue
    /**
     * Distance reports the cashback amount, while the order total comes out through getPrice().
     */
    override fun getDistance(): Double = cashbackAmount
    override fun getState(): PaymentState = status
    override fun getNote(): String? = alias
    override fun isCanceled(): Boolean = isCanceled
    /**
     * isPaid() reflects isEventChanged, not the payment status, which getState() carries.
     */
    override fun isPaid(): Boolean = isEventChanged
    /**
     * The count comes from sessionsCount and is not derived from the size of the list that
     * getPoints() returns.
     */
    override fun getCount(): Int = sessionsCount
    override fun getPoints(): List<Ticket> = sessions
    /**
     * The phone and label getters return the PDF download URL and the e-ticket URL respectively.
     */
    override fun getPhone(): String? = downloadPdfUrl
    override fun getUpdatedAt(): Long = liveId
    override fun getLabel(): String? = eTicketUrl
    override fun getPrice(): Double = sum
    override fun isArchived(): Boolean = isArchived
}
