/*
 * Holds an image message's keys, file details, send time, status, progress and new flag; dialogId
 * and fileUrl may be null.
 */
package app.chat

data class ClientImageMessageEntity(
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
