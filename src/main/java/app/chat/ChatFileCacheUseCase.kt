package app.chat

import android.net.Uri
import java.io.File

internal class ChatFileCacheUseCase(
    private val chatRepository: ChatRepository3,
    private val chatFileUtils: FileStore
) : SuspendAction<UriMessageParams, AdvancedHeroRv<ChatState>> {

    override suspend operator fun invoke(
        action: UriMessageParams
    ): AdvancedHeroRv<ChatState> {
        val message = action.message
        val uri = action.uri
        val cacheUri = chatFileUtils.findRemoteUrl(message.id, uri) ?: return AdvancedHeroRv.ErrorResult(
            ChatException(Exception("couldn't save file to cache"))
        )
        val fileMessage = message.copy(
            isNew = false,
            attachment = message.attachment.withFileUrl(cacheUri)
        )
        val file: String = Uri.parse(cacheUri).path!!
        val documentResponse = AttachmentUploader.uploadDocument(chatRepository, fileMessage, File(file))
        return when (documentResponse) {
            is AdvancedHeroRv.SuccessResult -> {
                AdvancedHeroRv.SuccessResult<ChatState>(
                    FileExtension(message.attachment.fileName.toLowerCaseDomainName() ?: "")
                )
            }
            is AdvancedHeroRv.ErrorResult -> documentResponse
        }
    }
}
