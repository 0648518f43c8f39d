/*
 * Turns a click on a document item into an event on the view holder's clickEventFlow: a retry for
 * a failed upload, or an open-file action for a sent one.
 */
package app.chat

import android.view.View

internal class ContactClickHandler(
    private val item: Document,
    private val navigator: ChatViewHolder
) : (View) -> Unit {
    override fun invoke(v: View) {
        val attachment = item.attachmentInfo
        // Without a file URL the click is ignored.
        attachment.fileUrl ?: return

        // While the attachment is still in progress nothing is emitted; statuses other than ERROR
        // and SENT also emit nothing.
        if (attachment.progress.isComplete) {
            val event: ConditionHolder? = when (item.status) {
                Status.ERROR -> RetryUpload2(item.documentId)
                Status.SENT -> OpenFileAction(
                    item.documentId,
                    attachment.fileName,
                    true
                )

                else -> null
            }
            event?.let {
                navigator.clickEventFlow.tryEmit(event)
            }
        }
    }

}
