package app.chat

/**
 * A message of a type the chat can't show (an unknown payload type or file extension): only its
 * id and time are kept, and the chat shows a placeholder for it.
 */
data class ErrorItem(
    val id: String,
    val dialogId: String? = null,
    override val sendAt: Long,
    override val isNew: Boolean = false,
) : ChatItem() {
    override fun getUserKey(): String = id
}
