/*
 * Holds a message's id, send time and kind as a value type.
 */
package app.chat

data class CommonMessage(
    val id: String,
    val sendAt: Long,
    val messageType: MessageKind,
)
