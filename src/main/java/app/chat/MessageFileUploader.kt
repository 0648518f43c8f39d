/*
 * Uploads the cached file of a stored operator file message and reports the outcome as an
 * OptionalResult.
 */
package app.chat

import android.net.Uri
import java.io.File
import model.FileSource

class MessageFileUploader(
    private val host: ChatRepositoryImpl2,
    private val messageId: String
) {
    suspend fun run(): OptionalResult<*> {
        val dao = host.operatorFileMessageDao
        val message = dao.getOperatorFile(messageId)
        // An id with no stored message fails early with a ChatException, and nothing is uploaded.
        if (message == null) {
            return ErrorResult(
                ChatException(Exception("message not found in chat database"))
            )
        }

        // The cache entry built from the message id gives a URI string whose path names the local
        // file. The path is asserted non-null.
        val cacheEntry = host.chatFileUtils.buildCacheEntry(message.id).cacheUri()
        val cacheUri = cacheEntry.cache
        val uri = Uri.parse(cacheUri)
        val path = uri.path!!
        val file = File(path)

        // On success the result carries the cache URI as a FileSource, and the stored message is
        // left unchanged.
        return when (val result = host.chatRepository.uploadImage(message, file)) {
            is SuccessResult2 -> SuccessResult2(FileSource.CacheUri(cacheUri))
            is ErrorResult -> {
                val exception = result.exception
                // On failure the stored copy is marked not new with complete progress before the
                // error is passed on.
                dao.saveOperatorFile(message.copy(isNew = false, progress = Progress(Progress.COMPLETE)))
                ErrorResult(exception = exception)
            }
        }
    }
}
