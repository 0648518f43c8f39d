/*
 * Immutable value type holding a session id and two timeouts, with hand-written equals, hashCode
 * and toString that all use the same three fields.
 */
package session

class SessionConfiguration(val id: Long = 0L,
                           val backgroundTimeout: Int = DEFAULT_BACKGROUND_TIMEOUT,
                           val activeTimeout: Int = DEFAULT_ACTIVE_TIMEOUT) {
    companion object {
        /**
         * Both defaults evaluate to 30 * 60 = 1800; this code does not state the unit.
         */
        const val DEFAULT_BACKGROUND_TIMEOUT = 30 * 60
        const val DEFAULT_ACTIVE_TIMEOUT = 30 * 60

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionConfiguration) return false

        if (id != other.id) return false
        if (backgroundTimeout != other.backgroundTimeout) return false
        if (activeTimeout != other.activeTimeout) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, so configurations that are
        // equal under equals also share a hash code.
        var result = id.hashCode()
        result = 31 * result + backgroundTimeout.hashCode()
        result = 31 * result + activeTimeout.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionConfiguration(id=$id, backgroundTimeout=$backgroundTimeout, activeTimeout=$activeTimeout)"
    }

}
