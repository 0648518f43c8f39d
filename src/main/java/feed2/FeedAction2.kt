/*
 * Feed events that travel as broadcast events and carry a rating, a visibility flag or a URL.
 */
package feed2

import app.callback.BroadcastEvent
import app.domain.event.Rating

sealed interface FeedAction2 : BroadcastEvent {
    class RatingAction(val rating: Rating) : FeedAction2

    class VisibilityAction(private val visible: Boolean) : FeedAction2

    class UrlAction(val url: String) : FeedAction2
}
