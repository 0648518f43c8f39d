/*
 * Maps events to copies whose liked flag comes from the download controller; all other properties
 * pass through unchanged.
 */
package feeddetail

import app.content.Event
import app.data.api.DownloadController

class EventMapper(
    private val repo : DownloadController
) {

    /**
     * Output keeps the input's order and size; an empty list gives an empty list.
     */
    operator fun invoke(events: List<Event>): List<Event> {
        return events.map {
            // Values are copied once, with the locally known download state taking precedence
            object : Event {
                /**
                 * A null from isDownloaded means the controller has no state, so the event's own
                 * flag is kept; false from the controller overrides a true isLiked.
                 */
                override val isLiked = repo.isDownloaded(it.id.value) ?: it.isLiked
                override val id = it.id
                override val title = it.title
                override val cashback = it.cashback
                override val posterUrl = it.posterUrl
                override val price = it.price
                override val startDateTime = it.startDateTime
                override val venueTitle = it.venueTitle
                override val subtitle = it.subtitle
                override val categoryTitle = it.categoryTitle
                override val promotion = it.promotion
                override val promotions = it.promotions
            }
        }
    }
}
