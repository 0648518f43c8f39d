package app.chat

import app.chat.model.SystemEventType

/**
 * Stored system event; dialogId may be null, every other field is required.
 */
data class SystemMessageEntity(
    val userKey: String,
    val id: String,
    val slaveId: String,
    val dialogId: String?,
    val sendAt: Long,
    val commandType: SystemEventType,
    val isNew: Boolean
)
