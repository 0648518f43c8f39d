/*
 * Holds a message's user key, ids, kind and sendAt value as immutable fields.
 */
package app.chat

data class CommonMessageEntity(
    @JvmField val userKey: String,
    @JvmField val id: String,
    @JvmField val slaveId: String,
    @JvmField val messageType: MessageKind,
    @JvmField val sendAt: Long,
)
