/*
 * Holds one session's id and three counters for use inside InternalMeta. The secondary constructor
 * sets only the id and devSessionCount, so messageCount and sessionCount stay at zero. Equality
 * and hashing cover all four fields.
 */
package app.meta

class InternalMetaSession(
    val sessionId: String = "",
    val messageCount: Long = 0,
    val sessionCount: Long = 0,
    val devSessionCount: Int = 0
) {
    /** A crash report's session: its id and the device's session count at the crash. */
    constructor(lastActiveSessionId: String, sessionType: Int) : this(sessionId = lastActiveSessionId, devSessionCount = sessionType)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalMetaSession) return false

        if (sessionId != other.sessionId) return false
        if (messageCount != other.messageCount) return false
        if (sessionCount != other.sessionCount) return false
        if (devSessionCount != other.devSessionCount) return false

        return true
    }

    /**
     * Combines the same four fields as equals with multiplier 31; for the Int devSessionCount, the
     * hash is the value itself.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + messageCount.hashCode()
        result = 31 * result + sessionCount.hashCode()
        result = 31 * result + devSessionCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "InternalMetaSession(sessionId=$sessionId, messageCount=$messageCount, sessionCount=$sessionCount, devSessionCount=$devSessionCount)"
    }
}
