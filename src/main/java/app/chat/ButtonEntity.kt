/*
 * Immutable record of one chat button: its position, owner and message identifiers, label,
 * optional link, send time and isNew flag.
 */
package app.chat

data class ButtonEntity(
    @JvmField val index: Int,
    @JvmField val userKey: String,
    @JvmField val payloadId: String,
    @JvmField val slaveId: String,
    @JvmField val dialogId: String?,
    @JvmField val text: String,
    @JvmField val link: String?,
    @JvmField val sendAt: Long,
    @JvmField val isNew: Boolean,
)
