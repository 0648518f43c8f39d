package app.similarevents

import app.content.Event

/**
 * A titled section of events shown on a detail page: the similar events (recommendations) of an
 * event or an order.
 */
interface EventDetailSource {
    fun getTitle(): String?

    val events: List<Event>

    /** The section's name, as the screens and their analytics tag it. */
    val section: String? get() = getTitle()
}

/** The same section under the names its store and repository give it. */
typealias Recommendation = EventDetailSource
typealias SimilarEvents = EventDetailSource
