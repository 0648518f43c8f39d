package services

import app.content.CustomerEvent
import app.content.Venue

internal class EventItemList(
  val items: List<EventItem>
) : ListItem {
  sealed interface EventItem {
    object SeparatorItem : EventItem
    /**
     * VenueItem and CustomerEventItem are not data classes, so equality is by identity.
     */
    class VenueItem(val venue: Venue) : EventItem
    class CustomerEventItem(val customerEvent: CustomerEvent) : EventItem
  }
}
