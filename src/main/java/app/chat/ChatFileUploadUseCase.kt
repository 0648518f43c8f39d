/*
 * Re-sends a stored file message whose earlier send failed. It loads the message by id on the IO
 * dispatcher, finds a local path for its attachment, and hands a RETRYING copy to the repository's
 * send action, also on IO. A missing message, attachment URL or path ends the call early with an
 * ErrorResult holding a ChatException. Otherwise the result is the send's error, or a success
 * wrapping the attachment file name's lowercased extension. execute only delegates to uploadFile.
 */
package app.chat

import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChatFileUploadUseCase(
    private val chatRepository: MarkerFour,
    private val chatFileUtils: FileStore
) : SuspendUseCase<FailedMessage2, OptionalResult<*>> {

    override suspend fun execute(params: FailedMessage2): OptionalResult<*> = uploadFile(params)

    suspend fun uploadFile(failedMessage: FailedMessage2): OptionalResult<*> {
        // The cast throws ClassCastException if chatRepository is any other MarkerFour.
        val repository = chatRepository as ChatRepositoryImpl2
        val fileMessage = withContext(Dispatchers.IO, ResourceLoadCoroutine(repository, failedMessage.failedMessageId))
            ?: return ErrorResult(ChatException())
        val content = fileMessage.attachment.fileUrl ?: return ErrorResult(ChatException())
        val value = chatFileUtils.findCachedUrl(fileMessage.id)
        // A cached path wins; the remote lookup runs only when no cached entry or cache value
        // exists.
        val filePath = value?.cache ?: chatFileUtils.findRemoteUrl(fileMessage.id, content)
        val fileUri = filePath ?: return ErrorResult(ChatException())
        val attachment = Attachment.withFileUrl(fileMessage.attachment, fileUri)
        val updatedMessage = fileMessage.copy(isNew = false, attachment = attachment)
        val encodedPath = Uri.parse(fileUri).path
        // The !! throws NullPointerException when the parsed URI has no path part.
        val file = File(encodedPath!!)
        // The copy that is sent is marked new, RETRYING and at zero progress, overriding the
        // isNew=false set on updatedMessage.
        val fileStatus = updatedMessage.copy(isNew = true, status = MessageStatus.RETRYING,
            progress = Progress(Progress.ZERO))
        val sendFileResultHandler = withContext(Dispatchers.IO, SendFileAction(repository, fileStatus, file))
        return if (sendFileResultHandler is SuccessResult2) {
            val fileName = attachment.fileName
            // A null extension becomes an empty string in the success value.
            val extension = fileName.toLowerCaseDomainName()
            SuccessResult2(
                FileExtension(if (extension != null) extension else "")
            )
        } else if (sendFileResultHandler is ErrorResult) {
            sendFileResultHandler
        } else {
            // A result that is neither success nor error throws.
            throw NoWhenBranchMatchedException()
        }
    }
}
