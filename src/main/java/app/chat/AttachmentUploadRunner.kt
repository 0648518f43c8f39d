/*
 * Loads an operator image message by id, resolves its cached URI to a local File and sends it
 * through sendSurveyFile. A missing message fails at once, before any send.
 */
package app.chat

import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class AttachmentUploadRunner(
    private val chatDataRepository: ChatRepositoryImpl2,
    private val messageId: String
) : SuspendAction {

    suspend fun invoke(value: CoroutineScope): OptionalResult<*> {
        val entity = chatDataRepository.operatorImageMessageDao.getMessage(messageId)
            ?: return ErrorResult(ChatException(Exception("message not found in chat database")))

        val fileHashKey = chatDataRepository.chatFileUtils.buildCacheEntry(entity.id).get().cache
        // The !! throws if the parsed cache URI has no path part.
        val path = Uri.parse(fileHashKey).path!!
        val file = File(path)
        val sendResult = chatDataRepository.chatRepository.sendSurveyFile(entity, file)

        // Any result other than ErrorResult counts as success.
        if (sendResult !is ErrorResult) return SuccessResult2(CacheUri(fileHashKey))

        val throwable = sendResult.exception
        // After a failed send the stored row is saved as not new with complete progress.
        entity.copy(isNew = false, progress = Progress(Progress.COMPLETE)).also { updateEntity ->
            chatDataRepository.operatorImageMessageDao.saveMessage(updateEntity)
        }
        return ErrorResult(throwable)
    }
}
