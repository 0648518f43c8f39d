package app.chat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Проверяет выбранный файл по его uri и возвращает результат проверки.
 */

class ChatFileResolver(private val chatFileUtils: FileStore) : UseCase<ImageUri, Any> {
    override suspend operator fun invoke(imageUri: ImageUri): Any {
        val uri = imageUri.uri
        // No file name returns EmptyChatState.INSTANCE before any check runs.
        val info = chatFileUtils.getFileName(uri) ?: return EmptyChatState.INSTANCE
        return try {
            // Type is checked before size, so an unsupported file never reaches the size check.
            // Any other exception also yields EmptyChatState.
            if (!withContext(
                    kotlinx.coroutines.Dispatchers.IO,
                    ChatFileLoader(uri, null, chatFileUtils)
                )
            ) {
                UnsupportedFileType(uri, info)
            } else if (!withContext(
                    kotlinx.coroutines.Dispatchers.Default,
                    AttachmentSizeCheck(uri, null, chatFileUtils)
                )
            ) {
                IncompressibleFile(info)
            } else {
                ValidAttachment(imageUri.uri, info)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            EmptyChatState.INSTANCE
        }
    }
}
