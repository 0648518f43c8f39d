package app.domain.event

/** The id of an event (announcement). */
@JvmInline
value class EventId(val value: Long) {
    companion object {
        /** The id's raw value, as the likes are keyed. */
        fun toRaw(id: Long): Long = EventId(id).value
    }
}
