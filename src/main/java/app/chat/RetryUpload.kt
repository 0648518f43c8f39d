/*
 * A flag tied to a message id that always reports enabled, because isUserFile is fixed to true;
 * equality, hash and text follow data class style.
 */
package app.chat

class RetryUpload(
    val messageId: String,
) : AbstractFlag() {

    val isUserFile: Boolean
        get() = true

    override fun isEnabled() = isUserFile

    /**
     * Because isUserFile is constant, two instances are equal exactly when their message ids
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetryUpload) return false

        if (messageId != other.messageId) return false
        if (isUserFile != other.isUserFile) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + isUserFile.hashCode()
        return result
    }

    override fun toString(): String {
        return "RetryUpload(messageId=$messageId, isUserFile=$isUserFile)"
    }
}
