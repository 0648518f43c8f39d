/*
 * Describes a poll: its id, url, a display delay, an expiration timeout, an event id and a
 * questionnaire token. Equality is written by hand and compares all six fields.
 */
package app.models

class PollModel(
    val id: String,
    val url: String,
    val displayDelay: Long,
    val expirationTimeout: Long,
    val eventId: String,
    val questionnaireToken: String
) {
    /**
     * Instances are equal only when all six properties match; the identity check returns true
     * first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollModel) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (displayDelay != other.displayDelay) return false
        if (expirationTimeout != other.expirationTimeout) return false
        if (eventId != other.eventId) return false
        if (questionnaireToken != other.questionnaireToken) return false

        return true
    }

    /**
     * Folds the six field hashes in declaration order with multiplier 31, so equal polls hash
     * equally; e.g. id hash 1 and url hash 2 give 31*1+2 = 33 before displayDelay is added.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + displayDelay.hashCode()
        result = 31 * result + expirationTimeout.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + questionnaireToken.hashCode()
        return result
    }

    /**
     * Every field is printed, questionnaireToken included.
     */
    override fun toString(): String {
        return "PollModel(id=$id, url=$url, displayDelay=$displayDelay, expirationTimeout=$expirationTimeout, eventId=$eventId, questionnaireToken=$questionnaireToken)"
    }
}
