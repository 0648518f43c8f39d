/*
 * Chat value for one image: its attachment, send status and upload progress, optionally tied to a
 * dialog.
 */
package app.chat

data class Image(
    override val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean,
    val attachment: Attachment,
    val status: MessageStatus,
    val progress: UploadProgress
) : BaseValue()
