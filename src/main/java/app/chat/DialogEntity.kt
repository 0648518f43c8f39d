/*
 * One dialog's keys, start time, closed and valuated flags, and an optional operator.
 */
package app.chat

internal data class DialogEntity(
    @JvmField val userKey: String,
    @JvmField val id: String,
    @JvmField val slaveId: String,
    @JvmField val startAt: Long,
    @JvmField val isClosed: Boolean,
    @JvmField val isValuated: Boolean,
    @JvmField val operator: OperatorEntity?,
)
