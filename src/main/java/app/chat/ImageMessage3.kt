/*
 * An image chat entry that holds upload state, three layout flags and an optional agent. Its
 * equality, hashing and text form each cover all nine fields, so two entries match only when every
 * field matches.
 */
package app.chat

/**
 * The id, timestamp, date and isNew override the base entity's members; the other five fields
 * belong to this class only.
 */
class ImageMessage3(
    override val id: String,
    override val timestamp: Long,
    override val date: ChatDate,
    override val isNew: Boolean,
    val attachmentInfo: UploadProgressState,
    val isCompact: Boolean,
    val isWithName: Boolean,
    val isWithAvatar: Boolean,
    val agent: Agent?
) : BaseIntEntity() {
    public override fun toString(): String {
        return "Image(id=" + this.id + ", timestamp=" + this.timestamp + ", date=" + this.date + ", isNew=" + this.isNew + ", attachmentInfo=" + this.attachmentInfo + ", isCompact=" + this.isCompact + ", isWithName=" + this.isWithName + ", isWithAvatar=" + this.isWithAvatar + ", agent=" + this.agent + ")"
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false; date,
     * attachmentInfo and agent use their own equals.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageMessage3) {
            return false
        }
        val other2 = other
        if (this.id != other2.id) {
            return false
        }
        if (this.timestamp != other2.timestamp) {
            return false
        }
        if (this.date != other2.date) {
            return false
        }
        if (this.isNew != other2.isNew) {
            return false
        }
        if (this.attachmentInfo != other2.attachmentInfo) {
            return false
        }
        if (this.isCompact != other2.isCompact) {
            return false
        }
        if (this.isWithName != other2.isWithName) {
            return false
        }
        if (this.isWithAvatar != other2.isWithAvatar) {
            return false
        }
        return this.agent == other2.agent
    }

    /**
     * The hash is built from the inside out. The id hash times 31 is combined with the timestamp,
     * then date, isNew, attachmentInfo, isCompact, isWithName and isWithAvatar are folded in, in
     * the same order as the equals checks. A null agent adds 0.
     */
    public override fun hashCode(): Int {
        val id: String = this.id
        val result: Int = id.hashCode()
        val timestamp: Long = this.timestamp
        return (this.agent?.hashCode() ?: 0) + HashCombiner.combineHash(
            this.isWithAvatar,
            HashCombiner.combineHash(
                this.isWithName,
                HashCombiner.combineHash(
                    this.isCompact,
                    (this.attachmentInfo.hashCode() + HashCombiner.combineHash(
                        this.isNew,
                        (this.date.hashCode() + HashCombiner.combineHash(
                            timestamp,
                            result * 31,
                            31
                        )) * 31,
                        31
                    )) * 31,
                    31
                ),
                31
            ),
            31
        )
    }
}
