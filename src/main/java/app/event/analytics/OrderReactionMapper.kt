/*
 * Turns user actions on an order screen into analytics events. The constructor reads one order
 * once and keeps the derived id, live id, title, content type and coordinate string, so every
 * event built by the same mapper shares them. The mapper is invoked with each action and returns
 * the matching OrderEventAnalytics subclass, or null for actions that are not tracked.
 * Recommendation actions take their live id and title from the event carried by the action, not
 * from the order.
 */
package app.event.analytics

import app.event.analytics.OrderEventAnalytics.AdditionalEvent
import app.event.analytics.OrderEventAnalytics.AddressSanitizer
import app.event.analytics.OrderEventAnalytics.BuyAllTicketsEvent
import app.event.analytics.OrderEventAnalytics.CopyAddressEvent
import app.event.analytics.OrderEventAnalytics.EventContentType.ActualContent
import app.event.analytics.OrderEventAnalytics.EventContentType.ArchiveContent
import app.event.analytics.OrderEventAnalytics.EventIdSanitizer
import app.event.analytics.OrderEventAnalytics.FavouriteEvent
import app.event.analytics.OrderEventAnalytics.MapPinEvent
import app.event.analytics.OrderEventAnalytics.MoreDetailsEvent
import app.event.analytics.OrderEventAnalytics.NameSanitizer
import app.event.analytics.OrderEventAnalytics.NearbyFoodEvent
import app.event.analytics.OrderEventAnalytics.OpenTicketEvent
import app.event.analytics.OrderEventAnalytics.ParkingEvent
import app.event.analytics.OrderEventAnalytics.PhoneSanitizer
import app.event.analytics.OrderEventAnalytics.ShareEventEvent
import app.event.analytics.OrderEventAnalytics.ShareTicketEvent
import app.event.analytics.OrderEventAnalytics.ShelfEvent
import app.event.analytics.OrderEventAnalytics.SlugSanitizer
import app.event.analytics.OrderEventAnalytics.SupportEvent
import app.event.analytics.OrderEventAnalytics.TimeSanitizer
import app.event.analytics.OrderEventAnalytics.TitleSanitizer
import app.event.analytics.OrderEventAnalytics.ViewEvent
import order.ui.OrderRenderer.OrderAction
import orders.Route2

/**
 * Implements the function type, so an instance can be called directly as mapper(action).
 */
class OrderReactionMapper(order: Route2) :
    (OrderAction) -> OrderEventAnalytics? {
    /**
     * Taken from the order's orderId. This value becomes the path segment of every event's screen
     * route.
     */
    private val orderId = OrderEventAnalytics.OrderIdSanitizer.sanitize(order.orderId)
    /**
     * The order's updatedAt, turned into a string, serves as the live id of every order-level
     * event.
     */
    private val eventLiveId = OrderEventAnalytics.EventIdSanitizer.sanitize(order.updatedAt.toString())
    /**
     * The order address is used as the event title, so the product name of order-level events is
     * derived from it.
     */
    private val eventTitle = TitleSanitizer.sanitize(order.address)
    /**
     * A true isArchived yields ArchiveContent and a false one yields ActualContent.
     */
    private val eventContent =
        if (order.isArchived) ArchiveContent
        else ActualContent
    /**
     * Missing route info or coordinates fall back to an empty string. That value is then sent as
     * the slug context of the map, parking, food and copy-venue events.
     */
    private val venueId = SlugSanitizer.sanitize(order.routeInfo?.coordinates?:"")


    /**
     * The when expression has no else branch, so the compiler requires every OrderAction case to
     * be listed. Its type is inferred as a nullable OrderEventAnalytics because some branches
     * return null.
     */
    override fun invoke(reaction: OrderAction) =
        when (reaction) {
            // Order-level actions reuse the fields computed in the constructor and differ only in
            // which event class they build.
            OrderAction.MoreClicked -> MoreDetailsEvent(orderId,eventLiveId,eventTitle,eventContent)
            OrderAction.ShareClicked -> ShareEventEvent(orderId,eventLiveId, eventTitle,eventContent)
            is OrderAction.TicketDetailsClicked -> OpenTicketEvent(orderId,eventLiveId, eventTitle)
            OrderAction.AllTicketsClicked -> BuyAllTicketsEvent(orderId,eventLiveId, eventTitle,eventContent)
            is OrderAction.TicketSelected -> ShareTicketEvent(
                orderId = orderId,
                eventLiveId = eventLiveId,
                eventTitle = eventTitle,
                venueName = reaction.ticket.name?.let { NameSanitizer.sanitize(it) },
                address = reaction.ticket.phone?.let { PhoneSanitizer.sanitize(it) },
                city = reaction.ticket.address?.let { AddressSanitizer.sanitize(it) },
                title = reaction.ticket.time?.let { TimeSanitizer.sanitize(it) }
            )
            OrderAction.ShowOnMapClicked -> MapPinEvent(orderId,eventLiveId, eventTitle,eventContent, venueId)
            OrderAction.ParkingsClicked -> ParkingEvent(orderId,eventLiveId, eventTitle,eventContent, venueId)
            OrderAction.WhereToEatClicked -> NearbyFoodEvent(orderId,eventLiveId, eventTitle,eventContent, venueId)
            OrderAction.CopyVenueClicked -> CopyAddressEvent(orderId,eventLiveId, eventTitle,eventContent, venueId)
            OrderAction.SupportClicked -> SupportEvent(orderId,eventLiveId, eventTitle,eventContent)
            // These five actions, and MapAppPicked below, produce no analytics event.
            OrderAction.MoreDetailsVenueClicked -> null
            OrderAction.BackClicked -> null
            OrderAction.CopyClicked -> null
            OrderAction.CanceledMoreClicked -> null
            OrderAction.MovedMoreClicked -> null
            is OrderAction.EventMoreClicked -> AdditionalEvent(
                orderId = orderId,
                eventId = reaction.eventId,
                eventLiveId = EventIdSanitizer.sanitize(reaction.event.id.toString()),
                eventTitle = TitleSanitizer.sanitize(reaction.event.title?:""),
                position = reaction.position
            )
            is OrderAction.EventShareClicked -> FavouriteEvent(
                orderId = orderId,
                eventId = reaction.eventId,
                eventLiveId = EventIdSanitizer.sanitize(reaction.event.id.toString()),
                eventTitle = TitleSanitizer.sanitize(reaction.event.title?:""),
                position = reaction.position
            )
            is OrderAction.EventSupportClicked -> ViewEvent(
                orderId = orderId,
                eventId = reaction.eventId,
                eventLiveId = EventIdSanitizer.sanitize(reaction.event.id.toString()),
                eventTitle = TitleSanitizer.sanitize(reaction.event.title?:""),
                position = reaction.position
            )
            is OrderAction.MapAppPicked -> null
            is OrderAction.TextChanged -> ShelfEvent(
                orderId = orderId,
                text = reaction.text
            )
        }
}
