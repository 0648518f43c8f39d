/*
 * A retry request keyed by messageId. isUserFile is fixed at true, so isActive is always true and
 * equality compares messageId only.
 */
package app.chat

class RetryUpload2(
    val messageId: String,
) : ConditionHolder() {

    val isUserFile: Boolean
        get() = true

    override fun isActive() = isUserFile

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetryUpload2) return false
        return messageId == other.messageId
    }

    override fun hashCode(): Int = messageId.hashCode() * 31 + true.hashCode()

    override fun toString(): String = "RetryUpload(messageId=$messageId, isUserFile=true)"
}
