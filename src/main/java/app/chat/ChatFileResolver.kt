package app.chat

import kotlinx.coroutines.withContext

/**
 * Проверяет выбранный файл по его uri и возвращает результат проверки.
 */

class ChatFileResolver(private val chatFileUtils: FileStore) : UseCase<ImageUri, Any> {
    override suspend operator fun invoke(imageUri: ImageUri): Any {
        val uri = imageUri.uri
        // No file name returns EmptyChatState before any check runs.
        val info = chatFileUtils.getFileName(uri) ?: return EmptyChatState
        return try {
            // Type is checked before size, so an unsupported file never reaches the size check.
            // Any exception also yields EmptyChatState.
            if (!withContext(
                    L9.b0_2.b(),
                    ChatFileLoader(uri, null, chatFileUtils)
                )
            ) {
                UnsupportedFileType(uri, info)
            } else if (!withContext(
                    L9.b0_2.a(),
                    AttachmentSizeCheck(uri, null, chatFileUtils)
                )
            ) {
                IncompressibleFile(info)
            } else {
                ValidAttachment(imageUri.uri, info)
            }
        } catch (e: Throwable) {
            EmptyChatState
        }
    }
}
