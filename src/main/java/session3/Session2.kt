/*
 * Holds one session's counters, timings and flags as a value object. Every field has a default, so
 * Session2() gives an active, non-foreground session with zero counts and an empty id.
 */
package session3

data class Session2(
    val sessionId: String = "",
    var sessionIndex: Int = 0,
    val backgroundTimeStart: Long = 0,
    val backgroundTimeout: Int = 0,
    val backgroundCount: Long = 0,
    val isForeground: Boolean = false,
    val sessionActivationsCount: Long = 0,
    val sessionCount: Long = 0,
    var eventIndexInSession: Long = 0,
    val isActive: Boolean = true,
    var sessionActiveTime: Long = 0,
    val sessionActiveTimeout: Int = 0
) {
    /**
     * Read-only alias that returns sessionActiveTimeout.
     */
    val activeTimeout get() = sessionActiveTimeout

    /**
     * Prints the name Session rather than the class name. The var fields are printed with their
     * current values.
     */
    override fun toString(): String =
        "Session(sessionId=$sessionId, sessionIndex=$sessionIndex, backgroundTimeStart=$backgroundTimeStart, " +
            "backgroundTimeout=$backgroundTimeout, backgroundCount=$backgroundCount, isForeground=$isForeground, " +
            "sessionActivationsCount=$sessionActivationsCount, sessionCount=$sessionCount, " +
            "eventIndexInSession=$eventIndexInSession, isActive=$isActive, sessionActiveTime=$sessionActiveTime, " +
            "sessionActiveTimeout=$sessionActiveTimeout)"
}
