package app.chat

import app.chat.model.SystemEventType

/**
 * Data class equality covers all five fields, including isNew and commandType.
 */
internal data class SystemMessage(
    override val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean,
    val commandType: SystemEventType
) : ChatItem()
