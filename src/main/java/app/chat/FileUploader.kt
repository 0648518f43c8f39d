/*
 * Resends a failed file message by looking it up by id, picking a file URL, and sending a copy
 * marked RETRYING with zero progress together with a File built from that URL's path. A missing
 * message, attachment content or URL ends early with ErrorResult(ChatException()). On success it
 * returns the file name passed through toLowerCaseDomainName, or an empty string.
 */
package app.chat

import android.net.Uri
import java.io.File

internal class FileUploader(
    private val chatRepository: MarkerFour,
    private val chatFileUtils: FileStore
): SuspendAction {

    suspend operator fun invoke(value: FailedMessage): OptionalResult<*> {
        val message = chatRepository.findMessage(
            messageId = value.failedMessageId
        ) ?: return ErrorResult(ChatException())
        val messageFileUri = message.attachment.content
                ?: return ErrorResult(ChatException())
        // The cached URL wins; the remote lookup runs only when there is no cached entry or its
        // cache is null.
        val uri = chatFileUtils.findCachedUrl(message.id)?.cache
            ?: chatFileUtils.findRemoteUrl(message.id, messageFileUri)
            ?: return ErrorResult(ChatException())
        val resendMessage = message.copy(isNew = false, attachment = message.attachment.withFileUrl(uri))
        val file = File(Uri.parse(uri).path!!)
        val retryMessage = resendMessage.copy(
            isNew = true,
            status = MessageStatus.RETRYING,
            progress = Progress(Progress.ZERO)
        )
        // Send errors are passed back unchanged.
        return when (val result = chatRepository.sendOperatorFile(retryMessage, file)) {
            is SuccessResult2 -> SuccessResult2(
                FileExtension(
                    ext = resendMessage.attachment.fileName.toLowerCaseDomainName() ?: "")
            )
            is ErrorResult -> result
        }
    }
}
