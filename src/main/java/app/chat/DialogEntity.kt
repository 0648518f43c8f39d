package app.chat

/**
 * Equality and hashCode cover all seven fields, operator included.
 */
internal data class DialogEntity(
    val userKey: String,
    val id: String,
    val slaveId: String,
    val startAt: Long,
    val isClosed: Boolean,
    val isValuated: Boolean,
    val operator: OperatorEntity?,
)
