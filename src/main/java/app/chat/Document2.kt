/*
 * Holds the display state of one document message (identity, timing, upload progress, layout flags
 * and agent) with value equality written out by hand. Two instances are equal only when all nine
 * constructor properties match, and hashCode mixes the same nine in the same order, so equal
 * instances always hash alike and can serve as keys in hashed collections.
 */
package app.chat

class Document2(
    override val id: String,
    override val timestamp: Long,
    override val date: ChatDate,
    override val isNew: Boolean,
    val attachmentInfo: UploadProgressState,
    val isCompact: Boolean,
    val isWithName: Boolean,
    val isWithAvatar: Boolean,
    val agent: Agent?,
) : BaseIntEntity(0) {
    override fun equals(other: Any?): Boolean {
        // The same reference skips every field check.
        if (this === other) {
            return true
        }
        // Any object that is not a Document2, including null, is unequal.
        if (!(other is Document2)) {
            return false
        }
        if (this.id != other.id) {
            return false
        }
        if (this.timestamp != other.timestamp) {
            return false
        }
        if (this.date != other.date) {
            return false
        }
        if (this.isNew != other.isNew) {
            return false
        }
        if (this.attachmentInfo != other.attachmentInfo) {
            return false
        }
        if (this.isCompact != other.isCompact) {
            return false
        }
        if (this.isWithName != other.isWithName) {
            return false
        }
        if (this.isWithAvatar != other.isWithAvatar) {
            return false
        }
        return this.agent == other.agent
    }

    /**
     * Each step is result * 31 + next hash, and Int overflow wraps silently. A null agent adds 0,
     * which matches equals treating two null agents as equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + timestamp.hashCode()
        result = result * 31 + date.hashCode()
        result = result * 31 + isNew.hashCode()
        result = result * 31 + attachmentInfo.hashCode()
        result = result * 31 + isCompact.hashCode()
        result = result * 31 + isWithName.hashCode()
        result = result * 31 + isWithAvatar.hashCode()
        result = result * 31 + (agent?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property in declaration order, and a missing agent appears as null.
     */
    override fun toString(): String =
        "Document(id=" +
            id +
            ", timestamp=" +
            timestamp +
            ", date=" +
            date +
            ", isNew=" +
            isNew +
            ", attachmentInfo=" +
            attachmentInfo +
            ", isCompact=" +
            isCompact +
            ", isWithName=" +
            isWithName +
            ", isWithAvatar=" +
            isWithAvatar +
            ", agent=" +
            agent +
            ")"
}
