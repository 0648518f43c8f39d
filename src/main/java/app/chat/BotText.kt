/*
 * Holds one bot text message as a chat list item, with the message id alone as its user key.
 */
package app.chat

data class BotText(
    val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean,
    val status: MessageStatus,
    val agent: Agent?,
    val index: Int,
    val text: String
) : ChatItem() {
    override fun getUserKey(): String = id
}
