package app.chat

/**
 * Stored operator file message; dialog, URL and operator fields may be null.
 */
data class OperatorFileMessageEntity(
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
