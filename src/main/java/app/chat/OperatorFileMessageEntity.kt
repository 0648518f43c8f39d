/*
 * Stores one operator file message: user and slave keys, file name, URL and size, send time,
 * progress, new flag, status and optional operator fields, each a public JVM field.
 */
package app.chat

data class OperatorFileMessageEntity(
    @JvmField val userKey: String,
    @JvmField val id: String,
    @JvmField val dialogId: String?,
    @JvmField val slaveId: String,
    @JvmField val fileUrl: String?,
    @JvmField val fileName: String,
    @JvmField val fileSize: Long,
    @JvmField val sendAt: Long,
    @JvmField val progress: Int,
    @JvmField val isNew: Boolean,
    @JvmField val status: MessageStatus,
    @JvmField val operatorId: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val operatorName: String?
)
