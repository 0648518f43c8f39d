/*
 * Turns a click on an image message into a click action on the view holder's flow, but only when
 * the attachment has a file URL and complete progress.
 */
package app.chat

import android.view.View

class ClickActionHandler(
    private val itemHolder: ImageMessage,
    private val actionSink: MessageViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        val attachment = itemHolder.getAttachmentInfo()
        if (attachment.fileUrl != null && Progress.isComplete(attachment.progress)) {
            // A LOADING status retries the upload, a LOADED status opens the attachment by id and
            // file name, and any other status emits nothing.
            val action = when (itemHolder.getStatus()) {
                ImageMessageStatusHolder.LOADING -> RetryUpload(itemHolder.getId())
                ImageMessageStatusHolder.LOADED -> OpenAttachment(itemHolder.getId(), itemHolder.getAttachmentInfo().fileName, true)
                else -> null
            }
            action?.let { actionSink.clickEventFlow.tryEmit(it) }
        }
    }
}
