package app.chat

/**
 * Locally stored text message. dialogId and text may be null.
 */
data class ClientTextMessageEntity(
    val userKey: String,
    val id: String,
    val slaveId: String,
    val dialogId: String?,
    val text: String?,
    val sendAt: Long,
    val status: MessageStatus,
    val isNew: Boolean
)
