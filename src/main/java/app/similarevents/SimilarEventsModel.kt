/*
 * Holds an optional title and an event list as an EventDetailSource.
 */
package app.similarevents

import app.content.Event

class SimilarEventsModel(private val title: String?, override val events: List<Event>): EventDetailSource {
    override fun getTitle(): String? {
        return title
    }
}
