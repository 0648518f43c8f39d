package app.chat

import android.net.Uri
import java.io.File

class ChatFileCacheUseCase(
    private val chatRepository: ChatRepository3,
    private val chatFileUtils: FileStore
) : SuspendAction {

    suspend operator fun invoke(
        action: UriMessageParams
    ): OptionalResult<*> {
        val message = action.message
        val uri = action.uri
        val cacheUri = chatFileUtils.findRemoteUrl(message.id, uri) ?: return ErrorResult(
            ChatException(Exception("couldn't save file to cache"))
        )
        val fileMessage = message.copy(
            isNew = false,
            attachment = message.attachment.withFileUrl(cacheUri)
        )
        val file: String = Uri.parse(cacheUri).path!!
        val documentResponse = AttachmentUploader.uploadDocument(chatRepository, fileMessage, File(file))
        return when (documentResponse as OptionalResult<*>) {
            is SuccessResult2 -> {
                SuccessResult2(
                    FileExtension(message.attachment.fileName.toLowerCaseDomainName() ?: "")
                )
            }
            is ErrorResult -> documentResponse
        }
    }
}
