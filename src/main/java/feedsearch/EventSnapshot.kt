/*
 * An Event whose properties are all read once, at construction, from the wrapped event, except
 * liked, which can be overridden.
 */
package feedsearch

import app.content.Event

internal class EventSnapshot(
    liked: Boolean?,
    event: Event
) : Event {

    /**
     * A null argument keeps the event's own liked value, while true or false replaces it.
     */
    override val liked = liked ?: event.liked
    override val kind = event.kind
    override val id = event.id
    override val ageLimit = event.ageLimit
    override val imageUrl = event.imageUrl
    override val startTime = event.startTime
    override val durationMinutes = event.durationMinutes
    override val location = event.location
    override val description = event.description
    override val category = event.category
    override val title = event.title
    override val subtitle = event.subtitle
}
