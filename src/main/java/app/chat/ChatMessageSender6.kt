package app.chat

import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatMessageSender6(val chatRepository: MarkerFour,
                        val chatFileUtils: FileStore,
                        val idGenerator: EmptyPlaceholder,
                        val dateTimeHelper: DateFormatter
) : SuspendAction {
    suspend operator fun invoke(input: ContentUriList): List<OptionalResult<*>> {
       val res = ArrayList<OptionalResult<*>>()
        for (uriStr in input.uris) {
            val localMessage = createPendingMessage(uriStr.content)
            if (localMessage == null) {
                res.add(createMessageFailure(uriStr.content))
                continue
            }
            chatRepository.processIncoming(localMessage)
            val newUrl = chatFileUtils.findFileUri(localMessage.id, uriStr.content)
            if (newUrl == null) {

                res.add(createMessageFailure(uriStr.content))
                continue
            } else {
                val newAttachment = localMessage.attachment.withFileUrl(newUrl)
                val updated = localMessage.copy(isNew = false, attachment = newAttachment)
                val file = File(Uri.parse(newUrl).path!!)
                res.add(SuccessResult2(SendImageMessage(updated, file)))
            }
        }
        val messagesToSend = res.mapNotNull { it.getOrNull() as SendImageMessage? }
        val sendResults = withContext(Dispatchers.IO) {
            chatRepository.sendMessage(messagesToSend)
        }
        val processed = sendResults.zip(messagesToSend).map { (result, sent) ->
            val mapped: OptionalResult<*> = if (result is SuccessResult2<*>) {
                SuccessResult2(SentImageResult(fileExtensionOf(sent.message.attachment.name) ?: ""))
            } else {
                result
            }
            if (mapped is ErrorResult) {
                ErrorResult(ChatException(mapped.exception.cause, sent.file.nameWithoutExtension))
            } else {
                mapped
            }
        }
        // Each successfully prepared message is replaced by the outcome of sending it
        val sentResults = processed.iterator()
        return res.map { result -> if (result is SuccessResult2<*>) sentResults.next() else result }
    }
    private suspend fun createMessageFailure(fileUrl: String): ErrorResult {
        val cause = Exception("couldn't create message")
        val msgCause = ChatException(cause, chatFileUtils.getDisplayName(fileUrl))
        return ErrorResult(msgCause)
    }
    private suspend fun createPendingMessage(fileUriString: String): ImageMessage2? {
        val name = chatFileUtils.normalizeImageName(fileUriString) ?: return null
        val size = chatFileUtils.findSavedFile(fileUriString) ?: return null
        return ImageMessage2(
            attachment = Attachment(fileUriString, name, size),
            isNew = true,
            id = idGenerator.generateId(),
            sendAt = currentTimeMillis(dateTimeHelper),
            status = MessageStatus.PENDING, dialogId = null, progress = Progress(Progress.ZERO)
        )
    }
}
