/*
 * Rating-dialog broadcasts that RatingViewBinder takes from the event bus and turns into feature
 * intentions.
 */
package about

import app.callback.BroadcastEvent
import app.domain.event.Rating

sealed interface SharedEvent : BroadcastEvent {
    object Dismissed : SharedEvent
    object Shown : SharedEvent
    class RatingSubmitted(val rating: Rating, val rated: Boolean) : SharedEvent
}
