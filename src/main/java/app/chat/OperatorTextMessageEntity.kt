/*
 * Flat operator text message record with Java-visible fields; the dialog id and the operator id,
 * name and avatar may be null.
 */
package app.chat

data class OperatorTextMessageEntity(
    @JvmField val userKey: String,
    @JvmField val id: String,
    @JvmField val dialogId: String?,
    @JvmField val slaveId: String,
    @JvmField val text: String,
    @JvmField val sendAt: Long,
    @JvmField val isNew: Boolean,
    @JvmField val status: MessageStatus,
    @JvmField val operatorId: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val operatorName: String?,
)
