package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

internal class ChatAttachmentSaver(
    private val chatFileUtils: FileStore
) : SuspendAction {

    suspend operator fun invoke(
        pickedFile: PickedFile
    ): ChatBusinessLogic {
        val uri = pickedFile.uri
        val fileName = chatFileUtils.loadFileRecord(uri) ?: return EmptyChatState.INSTANCE
        return try {
            val fileSize = chatFileUtils.findSavedFile(uri)
            if (fileSize != null && fileSize == 0L) {
                chatFileUtils.queryByName(uri)
                return EmptyChatState.INSTANCE
            }
            val valid = withContext(Dispatchers.IO) {
                AttachmentSizeCheck(uri, chatFileUtils)
            }
            if (valid) {
                ValidAttachment(pickedFile.uri, fileName)
            } else {
                chatFileUtils.queryByName(uri)
                IncompressibleFile(fileName)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            EmptyChatState.INSTANCE
        }
    }
}
