package app.chat

import android.net.Uri
import java.io.File

class AttachmentUploader2(
    private val repository: ChatRepositoryImpl2,
    private val messageId: String
) {

    suspend fun upload(): OptionalResult<*> {
        val dao = repository.clientImageMessageDao

        // A missing message gives an error result; nothing is written.
        val message = dao.findById(messageId)
            ?: return ErrorResult(ChatException(Exception("message not found in chat database")))
        val cacheUri = repository.chatFileUtils.buildCacheEntry(message.id).get()
        // The !! throws if the cache URI has no path.
        val file = Uri.parse(cacheUri.cache).path!!.let(::File)

        val result = repository.chatRepository.downloadLogs(message, file)

        return when (result) {
            is ErrorResult -> {
                // Only a failure updates the stored message. On success progress is left as is and
                // the cache location is returned.
                dao.saveMessage(message.copy(progress = Progress(Progress.COMPLETE)))
                ErrorResult(result.exception)
            }
            else -> SuccessResult2(CacheEntry(cacheUri.cache))
        }
    }
}
