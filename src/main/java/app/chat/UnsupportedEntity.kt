/*
 * Plain record of an unsupported entity, with its fields exposed as Java fields.
 */
package app.chat

data class UnsupportedEntity(
    @JvmField val userKey: String,
    @JvmField val id: String,
    @JvmField val dialogId: String?,
    @JvmField val slaveId: String,
    @JvmField val sendAt: Long
)
