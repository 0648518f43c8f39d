/*
 * Navigation events the events screen can raise, some carrying the venue or customer event they
 * refer to.
 */
package services

import app.content.CustomerEvent
import app.content.Venue
import navigation.NavEvent

internal sealed interface EventsAction : NavEvent {
  object BackEvent : EventsAction
  object RetryEvent : EventsAction

  class VenueAction(
    val venue: Venue
  ) : EventsAction

  class CustomerEventAction(
    val customerEvent: CustomerEvent
  ) : EventsAction

  class TextEvent : EventsAction {
    /**
     * Must be assigned before it is read, or access throws.
     */
    lateinit var text: String
  }

}
