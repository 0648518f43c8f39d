package app.chat

import android.net.Uri
import java.io.File

internal class FileUploader(
    private val chatRepository: ChatRepository,
    private val chatFileUtils: FileStore
): SuspendAction<FailedMessage, OptionalResult<FileExtension, ChatException>> {

    /**
     * A missing message, attachment content or URI returns a generic ChatException instead of
     * throwing.
     */
    override suspend fun invoke(value: FailedMessage): OptionalResult<FileExtension, ChatException> {
        val message = chatRepository.findMessage(
            messageId = value.failedMessageId
        ) ?: return ErrorResult(ChatException())
        val messageFileUri = message.attachment.content
                ?: return ErrorResult(ChatException())
        // The stored local URI wins; the remote URL is looked up only when none exists.
        val uri = chatFileUtils.findFileUri(message.id)
            ?: chatFileUtils.findRemoteUrl(message.id, messageFileUri)
            ?: return ErrorResult(ChatException())
        val resendMessage = message.copy(isSending = false, attachment = message.attachment.withFileUrl(uri))
        // The URI must have a path, or this throws.
        val file = File(Uri.parse(uri).path!!)
        val retryMessage = resendMessage.copy(
            isSending = true,
            status = MessageStatus.RETRYING,
            sendMode = SendMode.Retry
        )
        return when (val result = chatRepository.sendOperatorFile(retryMessage, file)) {
            is SuccessResult2 -> SuccessResult2(
                FileExtension(
                    ext = toLowerCaseSuffix(resendMessage.attachment.fileName) ?: "")
            )
            is ErrorResult -> result
        }
    }
}
