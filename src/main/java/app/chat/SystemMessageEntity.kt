/*
 * Immutable record of one system event: its ids, an optional dialogId, sendAt, command type and
 * isNew flag.
 */
package app.chat

import app.chat.model.SystemEventType

data class SystemMessageEntity(
    @JvmField val userKey: String,
    @JvmField val id: String,
    @JvmField val slaveId: String,
    @JvmField val dialogId: String?,
    @JvmField val sendAt: Long,
    @JvmField val commandType: SystemEventType,
    @JvmField val isNew: Boolean
)
