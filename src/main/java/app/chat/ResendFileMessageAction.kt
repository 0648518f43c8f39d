/*
 * Uploads a stored client file message again from its cached copy and returns either the cache URI
 * or the upload error.
 */
package app.chat

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import java.io.File

class ResendFileMessageAction(
    private val owner: ChatRepositoryImpl2,
    private val messageId: String,
) : suspend (CoroutineScope) -> OptionalResult<*> {

    override suspend operator fun invoke(scope: CoroutineScope): OptionalResult<*> {
        val message = owner.clientFileMessageDao.findFileMessage(messageId)
            ?: return ErrorResult(exception = ChatException(
                Exception("message not found in chat database"),
            ))
        val fileUri: String = owner.chatFileUtils.buildCacheEntry(message.id).requireValue().cache
        // The cache entry's URI must have a path; if it has none, !! throws instead of returning a
        // result.
        val file = Uri.parse(fileUri).path?.let(::File)!!
        val result = owner.chatRepository.uploadFile(message, file)
        return if (result is ErrorResult) {
            val exception = result.exception
            // On failure the stored message is saved with complete progress, and the same
            // exception is then returned in a new ErrorResult.
            owner.clientFileMessageDao.saveFileMessage(message.copy(
                progress = Progress(Progress.COMPLETE),
            ))
            ErrorResult(exception)
        } else SuccessResult2(CacheUri(fileUri))
    }
}
