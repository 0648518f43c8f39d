/*
 * Flat record of a file message: key, ids, file url, name and size, send time, status, progress
 * and new flag. @JvmField exposes each property to Java as a public field with no getter.
 */
package app.chat

data class ClientFileMessageEntity(
    @JvmField val userKey: String,
    @JvmField val id: String,
    @JvmField val slaveId: String,
    @JvmField val dialogId: String?,
    @JvmField val fileUrl: String?,
    @JvmField val fileName: String,
    @JvmField val fileSize: Long,
    @JvmField val sendAt: Long,
    @JvmField val status: MessageStatus,
    @JvmField val progress: Int,
    @JvmField val isNew: Boolean,
)
