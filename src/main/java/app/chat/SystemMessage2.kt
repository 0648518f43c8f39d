package app.chat

import app.chat.model.SystemEventType

/**
 * Data class equality covers all five fields, including isNew and commandType.
 */
data class SystemMessage2(
    val id: String,
    val dialogId: String? = null,
    override val sendAt: Long,
    override val isNew: Boolean = true,
    val commandType: SystemEventType
) : ChatItem() {
    override fun getUserKey(): String = id
}
