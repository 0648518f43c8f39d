/*
 * Describes a chat file attachment; withFileUrl returns a copy with only the URL replaced.
 */
package app.chat

data class Attachment(
    val fileUrl: String?,
    val fileName: String,
    val fileSize: Long
) {
    companion object {
        fun withFileUrl(attachment: Attachment, url: String): Attachment = attachment.copy(fileUrl = url)
    }
}
