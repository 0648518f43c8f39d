package app.chat

/**
 * dialogId and link may be null; every other field is required.
 */
data class ButtonEntity(val index: Int, val userKey: String, val payloadId: String, val slaveId: String, val dialogId: String?, val text: String, val link: String?, val sendAt: Long, val isNew: Boolean)
