/*
 * Returns copies of events whose liked flag comes from the download controller, falling back to
 * each event's own flag when the controller returns null.
 */
package app.feed

import app.content.Event
import app.data.api.DownloadController

class EventLikeMapper(private val dlcDownloadController: DownloadController) {
    
    fun withLikeFlags(events: List<Event>): List<Event> = events.map {
        val liked = dlcDownloadController.isDownloaded(it.id.value) ?: it.isLiked
        EventSnapshot(it, liked)
    }

    /**
     * Every property is read from the source event once, at construction, so the result is a fixed
     * snapshot that differs from the source only in isLiked.
     */
    private class EventSnapshot(
        event: Event,
        private val liked: Boolean
    ) : Event {
        override val id = event.id
        override val title = event.title
        override val cashback = event.cashback
        override val posterUrl = event.posterUrl
        override val price = event.price
        override val startDateTime = event.startDateTime
        override val venueTitle = event.venueTitle
        override val subtitle = event.subtitle
        override val categoryTitle = event.categoryTitle
        override val promotion = event.promotion
        override val promotions = event.promotions
        override val isLiked: Boolean = liked
    }
}
