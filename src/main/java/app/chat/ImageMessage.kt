/*
 * A chat message showing one image, with its upload progress and a flag for a compact layout.
 */
package app.chat

data class ImageMessage(
    override val id: String,
    override val timestamp: Long,
    override val date: ChatDate,
    override val isNew: Boolean,
    val attachmentInfo: UploadProgressItem,
    override val status: MessageStatus,
    val isCompact: Boolean
) : BaseMessage() {

    /**
     * Prints under the name Image rather than ImageMessage, listing every field in declaration
     * order.
     */
    override fun toString(): String {
        return "Image(id=$id, timestamp=$timestamp, date=$date, isNew=$isNew, attachmentInfo=$attachmentInfo" +
            ", status=$status, isCompact=$isCompact)"
    }
}
