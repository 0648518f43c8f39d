package app.chat

/**
 * fileUrl and dialogId may be null; fileName and fileSize are always present.
 */
data class ClientImageMessageEntity(
  val userKey: String,
  val id: String,
  val slaveId: String,
  val dialogId: String?,
  val fileUrl: String?,
  val fileName: String,
  val fileSize: Long,
  val sendAt: Long,
  val status: MessageStatus,
  val progress: Int,
  val isNew: Boolean,
)
