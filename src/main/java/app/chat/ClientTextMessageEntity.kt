/*
 * Immutable record of one text message; @JvmField makes each property a plain public field for
 * Java callers.
 */
package app.chat

data class ClientTextMessageEntity(
    @JvmField val userKey: String,
    @JvmField val id: String,
    @JvmField val slaveId: String,
    @JvmField val dialogId: String?,
    @JvmField val text: String?,
    @JvmField val sendAt: Long,
    @JvmField val status: MessageStatus,
    @JvmField val isNew: Boolean
)
