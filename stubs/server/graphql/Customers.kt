// Stand-in for the app's GraphQL backend: what it holds for each signed-in user (orders with
// tickets and refunds, likes, DLCs, venue passes, invitations, ratings, reviews, push tokens).
// A user met for the first time starts with the sample purchases of data.json's "customer".
package stubs.graphql

import java.time.OffsetDateTime
import java.util.UUID
import kotlin.math.roundToLong

internal fun uuid(vararg parts: Any?): String = UUID.nameUUIDFromBytes(parts.joinToString(":").toByteArray()).toString()

internal class Customer(val id: String, private val catalog: Catalog) {
    class Order(val id: String, val number: String, val event: Catalog.Event, val count: Int, val created: OffsetDateTime) {
        var refundState = "NONE"
        var refundId: String? = null
    }
    class OwnedDlc(val id: String, val dlc: Catalog.Dlc, val created: OffsetDateTime) { var listened = false }
    class Pass(val venue: Catalog.Venue, val created: OffsetDateTime, val until: OffsetDateTime)
    class Visit(val id: String, val event: Catalog.Event, val created: OffsetDateTime, val purchased: Boolean)

    val likes = linkedSetOf<Long>()
    val orders = mutableListOf<Order>()
    val dlcs = mutableListOf<OwnedDlc>()
    val passes = mutableListOf<Pass>()
    val visits = mutableListOf<Visit>()
    val invitations = mutableSetOf<String>()
    val pushTokens = linkedSetOf<String>()
    val shown = mutableSetOf<String>()
    val ratings = mutableListOf<Json>()
    val reviewed = mutableSetOf<Long>()
    val stopList = mutableSetOf<Long>()
    var appRated: OffsetDateTime? = null

    init {
        val now = Times.now()
        for ((i, row) in catalog.customer["orders"].list().withIndex()) {
            val (eventId, count) = row.list().map { (it as Number).toLong() }
            val event = catalog.event(eventId)!!
            val order = Order(uuid("order", id, i), "MZ-${100000 + (id.hashCode() and 0xffff) * 10 + i}", event, count.toInt(),
                minOf(now, event.start).minusDays(3))
            orders += order
            visits += Visit(uuid("visit", order.id), event, order.created, purchased = true)
        }
        for (dlcId in catalog.customer["dlcs"].list()) dlcs += OwnedDlc(uuid("dlc", id, dlcId), catalog.dlc(dlcId)!!, now.minusDays(1))
        for (row in catalog.customer["venues"].list()) {
            val (venueId, days) = row.list().map { (it as Number).toLong() }
            passes += Pass(catalog.venue(venueId)!!, now.minusDays(1), now.plusDays(days))
        }
    }

    fun order(id: Any?) = orders.firstOrNull { it.id == id?.toString() } ?: fail("Order not found: $id", "NOT_FOUND")

    fun orderMap(o: Order): Json {
        val price = o.event.price
        val tickets = (1..o.count).map { seat ->
            val ticketId = uuid("ticket", o.id, seat)
            mapOf("id" to ticketId, "placeSeat" to "${10 + seat}", "placeRow" to "7", "sectionName" to "Stalls",
                "locationName" to o.event.venue.title, "number" to "${o.number}-$seat", "price" to price,
                "eTicketUrl" to "${catalog.base}/files/ticket-$ticketId.pdf")
        }
        val sum = price * o.count
        return mapOf("id" to o.id, "number" to o.number, "sum" to sum, "cashbackAmount" to cashback(o),
            "refundState" to o.refundState, "ticketCount" to o.count, "downloadAll" to "${catalog.base}/files/order-${o.id}.pdf",
            "tickets" to tickets, "event" to catalog.eventMap(o.event))
    }

    private fun cashback(o: Order) = ((o.event.announcement.cashback ?: 0.0) * o.event.price * o.count / 100).roundToLong().toDouble()

    /** Where the tickets of [o] are returned: none once the event began; the venue's point otherwise. */
    private fun refundPoint(o: Order) = when {
        o.event.canceled -> "LIVE"
        o.event.start <= Times.now() -> "NONE"
        else -> o.event.venue.json["refundPoint"] as String? ?: "LIVE"
    }

    /** The terms hold as long as the order's refund state and point don't change. */
    private fun conditionId(o: Order) = uuid("refund-terms", o.id, o.refundState, refundPoint(o))

    fun refundTerms(o: Order): Json {
        val sum = o.event.price * o.count
        val percent = (catalog.refund["serviceFeePercent"] as Number).toDouble()
        val fee = (sum * percent / 100).roundToLong().toDouble()
        val cashback = cashback(o)
        return mapOf("orderId" to o.id, "cashbackAmount" to cashback, "serviceFee" to fee, "serviceFeePercent" to percent,
            "refundAmount" to sum - fee, "refundTotalAmount" to sum - fee - cashback, "refundConditionId" to conditionId(o),
            "refundPoint" to refundPoint(o), "payee" to catalog.refund["payee"])
    }

    fun requestRefund(orderId: Any?, conditionId: Any?): Json {
        val o = orders.firstOrNull { it.id == orderId?.toString() }
        val status = when {
            o == null -> "REFUND_CONDITION_NOT_FOUND"
            o.refundState == "REQUESTED" || o.refundState == "COMPLETED" -> "REQUEST_DUPLICATED"
            refundPoint(o) != "LIVE" -> "IMPOSSIBLE"
            conditionId?.toString() != conditionId(o) -> "CHANGED_REFUND_CONDITIONS"
            else -> "REQUESTED"
        }
        if (status == "REQUESTED") o!!.apply { refundState = "REQUESTED"; refundId = uuid("refund", id) }
        return mapOf("refundId" to o?.refundId, "status" to status)
    }

    /** The refund is carried out when its status is first asked for. */
    fun refundStatus(refundId: Any?): Json {
        val o = orders.firstOrNull { it.refundId == refundId?.toString() } ?: fail("Refund not found: $refundId", "NOT_FOUND")
        o.refundState = "COMPLETED"
        return mapOf("customerEmail" to Server.email(id), "status" to "SUCCESS")
    }

    fun toggleLikes(ids: List<Any?>): Json {
        val known = ids.map { it.toString().toLongOrNull()?.let(catalog::announcement) }
        if (known.any { it == null }) return mapOf("is_success" to false)
        for (a in known.filterNotNull()) if (likes.remove(a.id)) a.likes-- else { likes += a.id; a.likes++ }
        return mapOf("is_success" to true)
    }

    fun applyInvitation(code: String): Json {
        // A venue's own code (venueMap's "code", which the feed's nearby venue offer applies) gives a day's pass to it.
        catalog.venues.firstOrNull { "V${it.id}".equals(code.trim(), ignoreCase = true) }?.let { venue ->
            passes += Pass(venue, Times.now(), Times.now().plusDays(1))
            return mapOf("customer_event_id" to null, "customer_dlc_id" to null, "venue_id" to venue.id)
        }
        val inv = catalog.invitations.firstOrNull { it["code"].toString().equals(code.trim(), ignoreCase = true) }
            ?: fail("Invitation code not found", "UE_NOT_FOUND")
        // UE codes are the user's errors, whose message the app shows as it is.
        if (!invitations.add(inv["code"] as String)) fail("Invitation code already applied", "UE_ALREADY_APPLIED")
        val now = Times.now()
        val visit = catalog.event(inv.long("eventId"))?.let { Visit(uuid("visit", id, inv["code"]), it, now, purchased = false) }?.also { visits += it }
        val dlc = catalog.dlc(inv["dlcId"])?.let { addDlc(it.id) }
        val venue = catalog.venue(inv.long("venueId"))!!
        passes += Pass(venue, now, now.plusDays(inv.long("days")))
        return mapOf("customer_event_id" to visit?.id, "customer_dlc_id" to dlc?.id, "venue_id" to venue.id,
            "special_offer_name" to inv["offerName"], "special_offer_description" to inv["offerDescription"])
    }

    fun addDlc(dlcId: Any?): OwnedDlc {
        val dlc = catalog.dlc(dlcId) ?: fail("DLC not found: $dlcId", "NOT_FOUND")
        if (dlc.state == "PASSED") fail("DLC is no longer available", "DLC_PASSED")
        return dlcs.firstOrNull { it.dlc == dlc } ?: OwnedDlc(uuid("dlc", id, dlc.id), dlc, Times.now()).also { dlcs += it }
    }

    fun ownedDlcMap(d: OwnedDlc): Json = mapOf("id" to d.id, "createDateTimeUtc" to Times.utc(d.created), "dlc" to catalog.dlcMap(d.dlc))

    fun visitMap(v: Visit): Json = mapOf("id" to v.id, "create_date_time_utc" to Times.timestamp(v.created),
        "existsPurchases" to v.purchased, "event" to catalog.eventMap(v.event))

    fun passMap(p: Pass): Json = mapOf("venue_id" to p.venue.id, "venue" to catalog.venueMap(p.venue),
        "create_date_time_utc" to Times.timestamp(p.created), "active_until_utc" to Times.timestamp(p.until))

    private fun attended() = orders.filter { it.event.start < Times.now() && it.refundState == "NONE" }

    /** What to ask the user to rate next: an attended event's TNPS, the event itself, then a listened DLC. */
    fun ratingContent(): Json? {
        val poll = catalog.tnps.firstOrNull { it["type"] == "BUY_TICKET_TNPS_REVIEW" }
        val candidates = attended().flatMap { o ->
            listOfNotNull(poll?.let { uuid("tnps", id, o.id) to mapOf("tnps" to mapOf("tnps_id" to it["id"], "event_id" to o.event.id, "event" to catalog.eventMap(o.event))) },
                uuid("event", id, o.id) to mapOf("event" to catalog.eventMap(o.event)))
        } + dlcs.filter { it.listened }.map { uuid("dlc-rating", it.id) to mapOf("dlc" to catalog.dlcMap(it.dlc)) }
        val rated = ratings.map { it["id"] }
        return candidates.firstOrNull { (contentId, _) -> contentId !in shown && contentId !in rated }?.let { (contentId, m) -> m + ("id" to contentId) }
    }

    fun rate(input: Json): Json {
        val rate = (input["rate"] as Number?)?.toInt()
        if (rate != null && rate !in 1..10) fail("Rate must be 1 to 10", "BAD_USER_INPUT")
        val rating = mapOf("id" to input["id"].toString(), "type" to input["type"], "customer_id" to id, "rate" to rate, "message" to input["message"])
        ratings.removeAll { it["id"] == rating["id"] }
        ratings += rating
        return rating
    }

    /** The attended event to review: not yet reviewed and not put off by the user. */
    fun reviewRequest(): Json? = attended().map { it.event }.firstOrNull { it.announcement.id !in reviewed && it.announcement.id !in stopList }?.let { e ->
        val a = e.announcement
        mapOf("id" to a.id, "title" to a.title, "imageUrl" to catalog.image("poster", a.alias), "announcement" to catalog.announcementMap(a),
            "eventStartDateTime" to e.start.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")))
    }

    fun review(request: Json): Boolean {
        val a = catalog.announcement(request.long("announcementId")) ?: fail("Announcement not found", "NOT_FOUND")
        val estimates = request["estimates"].obj().mapValues { (it.value as Number?)?.toInt() }
        if (estimates.values.any { it != null && it !in 1..5 }) fail("Estimates must be 1 to 5", "BAD_USER_INPUT")
        catalog.reviews += Catalog.Review(a.id, request["userName"] as String, Times.now(), estimates, request["comment"] as String?)
        reviewed += a.id
        return true
    }
}
