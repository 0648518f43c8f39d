package app.feed

import app.content.Event
import app.data.api.DownloadController
import java.time.ZonedDateTime

class EventLikeMapper(private val repo: DownloadController) {
    
    /**
     * The flag from repo takes priority; the event's own liked() value is used only when repo
     * returns null.
     */
    fun withLikeFlags(events: List<Event>): List<Event> = events.map {
        val liked = repo.isDownloaded(it.id()) ?: it.liked()
        EventSnapshot(it, liked)
    }

    /**
     * Each value is read from the source event once, at construction, so later changes to that
     * event do not show through.
     */
    private class EventSnapshot(
        event: Event,
        private val liked: Boolean
    ) : Event {
        private val id = event.id()
        override val title = event.title
        private val ageLimit = event.ageLimit()
        private val location = event.location()
        private val maxTickets = event.maxTickets()
        private val startTime = event.startTime()
        private val kind = event.kind()
        override val subtitle = event.subtitle
        private val venueName = event.venueName()
        private val code = event.code()
        private val status = event.status()
        override fun liked(): Boolean = liked
        override fun status() = status
        override fun ageLimit(): Int? = ageLimit
        override fun kind(): String? = kind
        override fun startTime(): ZonedDateTime = startTime
        override fun maxTickets(): Int? = maxTickets
        override fun venueName(): String? = venueName
        override fun code(): String? = code
        override fun location(): String? = location
        override fun id(): Long = id
    }
}
