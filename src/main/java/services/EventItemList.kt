package services

import app.content.CustomerEvent
import app.content.Venue

class EventItemList(
  val items: List<EventItem>
) : ListItem {
  sealed interface EventItem {
    object SeparatorItem : EventItem
    /**
     * VenueItem and CustomerEventItem are not data classes, so equality is by identity.
     */
    class VenueItem(val venue: Venue) : EventItem {
      /** The venue under the name the list's delegate (app.delegates) reads. */
      val content: Venue get() = venue
    }
    class CustomerEventItem(val customerEvent: CustomerEvent) : EventItem {
      val content: CustomerEvent get() = customerEvent
    }
  }
}
