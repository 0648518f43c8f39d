/*
 * Domain form of a file message, holding an Attachment and a Progress object instead of flat file
 * fields. Its toString prints every field.
 */
package app.chat

data class FileMessage(
    val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean,
    val attachment: Attachment,
    val status: MessageStatus,
    val progress: Progress,
) : BaseValue() {
    /**
     * The user key is the message id itself.
     */
    override fun getUserKey(): String = id

    override fun toString(): String =
        "File(id=$id, dialogId=$dialogId, sendAt=$sendAt, isNew=$isNew, attachment=$attachment, status=$status, progress=$progress)"
}
