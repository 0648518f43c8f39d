/*
 * Text chat message whose id serves as its user key and whose agent is returned as its query, and
 * whose string form uses the Text label.
 */
package app.chat

data class TextMessage(
    val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean,
    val status: MessageStatus,
    val agent: Agent?,
    val text: String
) : ChatBaseStore() {
    override fun getUserKey(): String = id

    override fun createQuery(): Agent? = agent

    override fun toString(): String =
        "Text(id=$id, dialogId=$dialogId, sendAt=$sendAt, isNew=$isNew, status=$status, agent=$agent, text=$text)"
}
