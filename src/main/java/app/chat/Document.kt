/*
 * A chat message carrying an attachment's upload progress and a compact-display flag.
 */
package app.chat

data class Document(
    override val id: String,
    override val timestamp: Long,
    override val date: ChatDate,
    override val isNew: Boolean,
    val attachmentInfo: UploadProgressItem,
    override val status: MessageStatus,
    val isCompact: Boolean,
) : BaseMessage()
