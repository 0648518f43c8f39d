/*
 * Holds one operator image message: user key, ids, optional dialog id and file link, file name and
 * size, send time, progress, new flag and status, plus optional operator id, avatar and name.
 * @JvmField exposes each property as a plain Java field with no getter.
 */
package app.chat

data class OperatorImageMessageEntity(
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
