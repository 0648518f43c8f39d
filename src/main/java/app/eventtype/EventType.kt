package app.eventtype

/**
 * The analytics SDK's own event types (ma_event_type). The emitter files "error" events in the
 * errors' store; the tracker adds no session to them (a crash carries its own), and counts no
 * "system" event in the session.
 */
object EventType {
    /** The SDK's system events: cross auth, cross platform, the fingerprint test. */
    class EventIdBuilder {
        fun build(): String = "system"
    }

    /** Errors and crash reports. */
    class SessionIdBuilder {
        fun build(): String = "error"
    }
}
