package app.domain.event

/** The id of an event (announcement). */
@JvmInline
value class EventId(val value: Long) {
    companion object {
        /** The id's raw value, as the likes are keyed. */
        fun toRaw(id: Long): Long = EventId(id).value

        /** Whether two ids name the same event. */
        fun valuesEqual(a: EventId, b: EventId): Boolean = a.value == b.value
    }
}
