package app.chat

/**
 * dialogId, fileUrl and the operator fields may be null; fileName and fileSize never are.
 */
data class OperatorImageMessageEntity(
    val userKey: String,
    val id: String,
    val dialogId: String?,
    val slaveId: String,
    val fileUrl: String?,
    val fileName: String,
    val fileSize: Long,
    val sendAt: Long,
    val progress: Int,
    val isNew: Boolean,
    val status: MessageStatus,
    val operatorId: String?,
    val avatarUrl: String?,
    val operatorName: String?
)
