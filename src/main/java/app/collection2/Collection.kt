/*
 * Immutable feed item holding an id, title, events, an optional event count and three optional
 * URLs; toKey wraps its id as CollectionKey.
 */
package app.collection2

import app.content.Event

data class Collection(
    override val id: Long,
    override val title: String,
    override val events: List<Event>,
    override val eventsTotalCount: Int?,
    override val topUrl: String?,
    override val middleUrl: String?,
    override val bottomUrl: String?
) : EventsCollection
