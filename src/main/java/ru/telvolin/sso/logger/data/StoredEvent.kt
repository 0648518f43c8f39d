package ru.telvolin.sso.logger.data

/**
 * Data class representing a stored event, consisting of a unique identifier, a creation timestamp, a sent status, and the event JSON data.
 *
 * @property eventId The unique identifier of the event.
 * @property createdAt The timestamp indicating when the event was created.
 * @property sent The status indicating whether the event has been sent.
 * @property json The event data in JSON format.
 */
internal data class StoredEvent(val eventId: Long, val createdAt: Long, val sent: Boolean, val json: String) {
    override fun toString(): String =
        "Event(id=$eventId, createdAt=$createdAt, isSent=$sent, json=$json)"
}
