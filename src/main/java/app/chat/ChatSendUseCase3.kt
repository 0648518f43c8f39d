/*
 * Turns a list of picked content URIs into pending chat messages and starts their uploads. Each
 * URI becomes an image message or a file message, stamped with a fresh id and the current time.
 * Every message that was built goes to chatRepository.processIncoming first. Each one is then
 * passed to the matching upload use case. The result is one entry per input URI, in input order.
 */
package app.chat

import java.util.UUID

class ChatSendUseCase3(
    private val chatRepository: MarkerFour,
    private val chatFileUtils: FileStore,
    private val idGenerator: EmptyPlaceholder,
    private val dateTimeHelper: DateFormatter,
    private val uploadDocumentFromFilesUseCase: FileSaver,
    private val uploadImageFromFilesUseCase: ChatFileCacheUseCase,
) : SuspendUseCase<UriListHolder, List<OptionalResult<*>>> {
    override suspend operator fun invoke(uris: UriListHolder) = sendMessages(uris)

    /**
     * Returns null if the file name cannot be normalized or no saved file is found for the URI.
     * Such entries are not dropped; they later become error results.
     */
    private suspend fun sendMessage(uriString: String): BaseValue? {
        val fileName = chatFileUtils.normalizeImageName(uriString) ?: return null
        val path = chatFileUtils.findSavedFile(uriString) ?: return null
        val isImage = chatFileUtils.isImage(uriString)

        val messageId = idGenerator.getRandomUuid()
        val parentId = null
        val attachment = Attachment(uriString, fileName, path)
        val messageDate = dateTimeHelper.currentTimeMillis

        // chatFileUtils.isImage picks the message type. Both kinds start as PENDING with zero
        // progress and no parent.
        return if (isImage) {
            ImageMessage2(messageId, parentId, messageDate, true, attachment, MessageStatus.PENDING, Progress(Progress.ZERO))
        } else {
            FileMessage(messageId, parentId, messageDate, true, attachment, MessageStatus.PENDING, Progress(Progress.ZERO))
        }
    }

    private suspend fun sendMessages(uris: UriListHolder): List<OptionalResult<*>> {
        // Each URI stays paired with its message so the results line up with the input. For
        // example, three URIs give three results even if one of them built no message.
        val messages = uris.uris.map { uri -> ContentUri(uri.content) to sendMessage(uri.content)}
        // Every message is handed to the repository before any upload starts.
        messages.forEach { messagePair ->
            val message = messagePair.second
            if (message != null) {
                chatRepository.processIncoming(message)
            }
        }
        // Upload errors are reported together with the file's display name
        return messages.map { messagePair ->
            val uri = messagePair.first.content
            val message = messagePair.second
            // A null message from sendMessage falls into the else branch. It becomes an error that
            // carries the display name instead of being skipped.
            when (message) {
                is FileMessage -> uploadDocumentFromFilesUseCase.saveFile(Params(uri, message)).let { result ->
                    if (result is ErrorResult) {
                        // Only the cause of the reported exception is kept and wrapped in a
                        // ChatException. Since cause is nullable, the wrapped exception can be
                        // null.
                        val exception = result.exception.cause
                        ErrorResult(
                            ChatException(
                                exception,
                                chatFileUtils.getDisplayName(uri)
                            )
                        )
                    } else {
                        // Results that are not errors pass through unchanged.
                        result
                    }
                }

                is ImageMessage2 -> uploadImageFromFilesUseCase.cacheAndUpload(UriMessageParams(uri, message)).let { result ->
                    if (result is ErrorResult) {
                        // Image upload errors are rewrapped with the display name in the same way
                        // as file errors.
                        val exception = result.exception.cause
                        ErrorResult(
                            ChatException(
                                exception,
                                chatFileUtils.getDisplayName(uri)
                            )
                        )
                    } else {
                        result
                    }
                }

                else -> ErrorResult(
                    ChatException(
                        Exception("message has a wrong type"),
                        chatFileUtils.getDisplayName(uri)
                    )
                )
            }
        }
    }
}
