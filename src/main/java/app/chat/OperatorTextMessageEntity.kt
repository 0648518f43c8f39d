package app.chat

/**
 * Unlike FileMessageEntity, userKey is stored apart from id. Fields for the dialog and the
 * operator may be null.
 */
data class OperatorTextMessageEntity(
    val userKey: String,
    val id: String,
    val dialogId: String?,
    val slaveId: String,
    val text: String,
    val sendAt: Long,
    val isNew: Boolean,
    val status: MessageStatus,
    val operatorId: String?,
    val avatarUrl: String?,
    val operatorName: String?,
)
