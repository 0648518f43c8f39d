package app.chat

/**
 * As a data class, equality compares all five fields, sendAt included.
 */
data class CommonMessageEntity(
    val userKey: String,
    val id: String,
    val slaveId: String,
    val messageType: ClientTextType,
    val sendAt: Long,
)
