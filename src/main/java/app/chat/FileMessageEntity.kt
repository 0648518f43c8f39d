/*
 * Chat file message record whose user key is its id and whose query object is its nullable agent;
 * status and progress are kept alongside the attachment.
 */
package app.chat

data class FileMessageEntity(
    val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean,
    val status: MessageStatus,
    val agent: Agent?,
    val attachment: Attachment,
    val progress: Progress,
) : ChatBaseStore() {

    override fun getUserKey(): String = id

    override fun createQuery() = agent

    override fun toString() =
        "File(id=$id, dialogId=$dialogId, sendAt=$sendAt, isNew=$isNew, status=$status, agent=$agent, " +
            "attachment=$attachment, progress=$progress)"
}
