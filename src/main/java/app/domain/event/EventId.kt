package app.domain.event

/** The id of an event (announcement). */
@JvmInline
value class EventId(val value: Long)
