package app.chat

/**
 * Only dialogId and fileUrl are nullable; every other field must be supplied.
 */
data class ClientFileMessageEntity(
    val userKey: String,
    val id: String,
    val slaveId: String,
    val dialogId: String?,
    val fileUrl: String?,
    val fileName: String,
    val fileSize: Long,
    val sendAt: Long,
    val status: DeliveryStatus,
    val progress: Int,
    val isNew: Boolean,
)
