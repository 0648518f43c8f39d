package app.chat

/**
 * dialogId may be null; every other field is required.
 */
data class UnsupportedEntity(
    val userKey: String,
    val id: String,
    val dialogId: String?,
    val slaveId: String,
    val sendAt: Long
)
