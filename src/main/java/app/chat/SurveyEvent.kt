/*
 * Wraps a Message as a FlowItem with value equality. Two events are equal exactly when their
 * messages are equal, and the hash is the message's hash, so it agrees with equals. toString
 * prints Survey rather than the class name.
 */
package app.chat

class SurveyEvent(
    val message: Message
) : FlowItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SurveyEvent) {
            return false
        }
        if (message != other.message) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Survey(message=${message})"
    }
}
