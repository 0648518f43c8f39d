package app.chat

/**
 * An image the client sends, from its pending state to delivery; progress is the upload share.
 */
data class ImageMessage2(
    val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean,
    val attachment: Attachment,
    val status: MessageStatus,
    val progress: Progress,
) : BaseValue() {
    override fun getUserKey(): String = id
}
