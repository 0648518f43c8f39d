/*
 * Turns an Order parsed from GraphQL into an OrderGqlModel, returned as Route2.
 * Order.toAnnouncement drives the mapping: it requires the event and its announcement, parses the
 * start time once, and hands that time to toSessions, which builds one TicketGqlModel for each
 * non-null ticket. The venue becomes an anonymous Route2.RoutePoint whose map links come from up
 * to three providers. The refund state is translated into a PaymentState.
 */
package app.collection

import app.announcement.model.RefundState
import app.content.PaymentState
import app.event.TicketGqlModel
import java.time.ZonedDateTime
import orders.OrderGqlModel
import orders.Route2

/**
 * Throws IllegalArgumentException when the event, its announcement or a numeric event liveId is
 * missing. An announcement liveId that is not a whole number makes toLong throw
 * NumberFormatException.
 */
fun Order.toAnnouncement(): Route2 {
    val event = requireNotNull(event)
    // startDateTime is typed Any. Its text must parse as a zoned date-time, or
    // DateTimeParseException is thrown.
    val startDateTime = ZonedDateTime.parse(event.startDateTime.toString())
    val announcement = requireNotNull(event.announcement)
    // sum and cashbackAmount fall back to 0.0 when their text is not a number: "12.5" gives 12.5
    // and "abc" gives 0.0. liveId here is the event's liveId, taken through parseTimeOffset.
    return OrderGqlModel(
        id = id.toString(),
        announcementId = announcement.liveId.toString().toLong(),
        liveId = requireNotNull(parseTimeOffset(this)),
        code = number,
        alias = announcement.alias,
        sum = sum.toString().toDoubleOrNull() ?: 0.0,
        cashbackAmount = cashbackAmount.toString().toDoubleOrNull() ?: 0.0,
        title = announcement.title,
        imageUrl = announcement.imageUrl,
        dateTime = startDateTime,
        venue = event.venue?.toVenue(),
        sessionsCount = ticketCount,
        sessions = toSessions(
            tickets = tickets,
            event = event,
            time = startDateTime
        ),
        status = toPaymentStatus(refundState),
        downloadPdfUrl = downloadAll,
        eTicketUrl = announcement.linkToAnnouncement,
        isArchived = event.isArchived,
        isCanceled = event.state?.isCanceled ?: false,
        isEventChanged = event.state?.isMoved ?: false
    )
}

/**
 * Null tickets are dropped, so the list can be shorter than ticketCount. The !! on announcement
 * and the toLong on liveId do not fail here, because toAnnouncement has already required both.
 */
private fun toSessions(
    tickets: List<Order.Ticket?>,
    event: Order.Event,
    time: ZonedDateTime
) = tickets.filterNotNull().map { ticket ->
    toSession(
        ticket = ticket,
        eventName = event.announcement!!.title,
        time = time,
        venueTitle = event.venue?.title,
        eventLiveId = event.liveId.toString().toLong(),
        isArchived = event.isArchived
    )
}

/**
 * A Double price is kept as is. Any other price is parsed from its text, and unparsable text gives
 * null. A null locationName becomes an empty gate.
 */
private fun toSession(
    ticket: Order.Ticket,
    eventName: String,
    time: ZonedDateTime,
    venueTitle: String?,
    eventLiveId: Long,
    isArchived: Boolean
) = TicketGqlModel(
    id = ticket.id.toString(),
    note = eventName,
    seatNumber = ticket.placeSeat,
    row = ticket.placeRow,
    price = when (val price = ticket.price) {
        is Double -> price
        else -> price.toString().toDoubleOrNull()
    },
    barcode = ticket.eTicketUrl,
    section = ticket.sectionName,
    number = ticket.number.orEmpty(),
    validFrom = time,
    seller = venueTitle,
    gate = ticket.locationName ?: "",
    holder = null,
    maxQuantity = null,
    quantity = null,
    customerEventId = eventLiveId.toString(),
    transferCode = null,
    isTransferable = !isArchived,
)

/**
 * Links are gathered only when hintsOnMap is present. They come in the order Yandex, Google, 2GIS,
 * and each provider adds either 0 or 3 entries.
 */
private fun Order.Venue.toVenue(): Route2.RoutePoint {
    val links = when (val hintsOnMap = hintsOnMap) {
        null -> emptyList()
        else -> hintsOnMap.yandexMaps.links()
            .plus(hintsOnMap.googleMaps.links())
            .plus(hintsOnMap.twoGisMaps.links())
    }
    // The getters read title, address and imageUrl from the venue on every call, while the links
    // are computed once above.
    return object : Route2.RoutePoint {
        override fun getTitle(): String? = this@toVenue.title
        override fun getAddressLine(): String? = address
        override fun getPhotoUrl(): String? = imageUrl
        /**
         * getCoordinates returns the venue liveId's toString, not a position computed here.
         */
        override fun getCoordinates(): String? = liveId.toString()
        override fun getProviderLinks() = links
    }
}

// All three links are required; a provider with any link missing is skipped.
private fun buildProviderLinks(
    provider: Route2.RoutePoint.MapProvider,
    point: String?,
    parking: String?,
    eating: String?
): List<Triple<Route2.RoutePoint.MapProvider, Route2.RoutePoint.PointType, String>> {
    return if (point == null || parking == null || eating == null) {
        emptyList()
    } else {
        listOf(
            Triple(provider, Route2.RoutePoint.PointType.Point, point),
            Triple(provider, Route2.RoutePoint.PointType.Parking, parking),
            Triple(provider, Route2.RoutePoint.PointType.Eating, eating)
        )
    }
}

/**
 * A null provider gives no links. The point link goes through HowToGetThereLink.of(...).value, and
 * parking and eating go through parkingLink and eatingLink. A missing raw link leaves its value
 * null, so buildProviderLinks drops all three.
 */
private fun Order.YandexMaps?.links(): List<Triple<Route2.RoutePoint.MapProvider, Route2.RoutePoint.PointType, String>> {
    return if (this != null) {
        val provider = Route2.RoutePoint.MapProvider.Yandex
        val point = howToGetThereLink?.let { link -> HowToGetThereLink.of(link).value }
        val parking = whereToParkingLink?.let { link -> parkingLink(link) }
        val eating = whereToEatLink?.let { link -> eatingLink(link) }
        buildProviderLinks(provider, point, parking, eating)
    } else {
        emptyList()
    }
}

/**
 * Same steps as the Yandex version, with entries tagged Google.
 */
private fun Order.GoogleMaps?.links(): List<Triple<Route2.RoutePoint.MapProvider, Route2.RoutePoint.PointType, String>> {
    return if (this != null) {
        val provider = Route2.RoutePoint.MapProvider.Google
        val point = howToGetThereLink?.let { link -> HowToGetThereLink.of(link).value }
        val parking = whereToParkingLink?.let { link -> parkingLink(link) }
        val eating = whereToEatLink?.let { link -> eatingLink(link) }
        buildProviderLinks(provider, point, parking, eating)
    } else {
        emptyList()
    }
}

/**
 * Same steps as the Yandex version, with entries tagged TwoGis.
 */
private fun Order.TwoGisMaps?.links(): List<Triple<Route2.RoutePoint.MapProvider, Route2.RoutePoint.PointType, String>> {
    return if (this != null) {
        val provider = Route2.RoutePoint.MapProvider.TwoGis
        val point = howToGetThereLink?.let { link -> HowToGetThereLink.of(link).value }
        val parking = whereToParkingLink?.let { link -> parkingLink(link) }
        val eating = whereToEatLink?.let { link -> eatingLink(link) }
        buildProviderLinks(provider, point, parking, eating)
    } else {
        emptyList()
    }
}

/**
 * Returns the event liveId as a Long, or null when the event or its liveId is missing or not
 * numeric: "42" gives 42 and "4x" gives null.
 */
private fun parseTimeOffset(order: Order) =
    order.event?.liveId?.toString()?.toLongOrNull()

/**
 * There is no else branch, so every RefundState value must have its own mapping. NONE, meaning no
 * refund, maps to Paid.
 */
private fun toPaymentStatus(refundState: RefundState) = when (refundState) {
    RefundState.COMPLETED -> PaymentState.Refunded
    RefundState.ERROR -> PaymentState.Error
    RefundState.NONE -> PaymentState.Paid
    RefundState.REQUESTED -> PaymentState.RefundPending
    RefundState.UNKNOWN__ -> PaymentState.Unknown
}
