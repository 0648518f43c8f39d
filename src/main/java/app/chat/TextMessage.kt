package app.chat

data class TextMessage(
    override val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean,
    val status: MessageStatus,
    override val agent: Agent?,
    val text: String
) : ChatBaseStore() {
    /**
     * Printed name is Text, not TextMessage, and the full message text is included.
     */
    override fun toString(): String =
        "Text(id=$id, dialogId=$dialogId, sendAt=$sendAt, isNew=$isNew, status=$status, agent=$agent, text=$text)"
}
