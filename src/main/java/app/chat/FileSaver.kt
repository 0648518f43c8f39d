/*
 * Caches a picked file for a message, then uploads it through AttachmentUploader with the message
 * marked not new and pointing at the cached URL. On success it returns a FileExtension built from
 * the attachment's file name.
 */
package app.chat

import android.net.Uri
import java.io.File

class FileSaver(
    private val chatRepository: MarkerFour,
    private val chatFileUtils: FileStore,
) : SuspendAction {

    suspend operator fun invoke(
        params: Params
    ): OptionalResult<*> {
        // Without a cached URL, the method stops with an ErrorResult and nothing is uploaded.
        val cachedUri = chatFileUtils.findRemoteUrl(params.message.id, params.uri)
            ?: return ErrorResult(ChatException(Exception("couldn't save file to cache")))

        val updatedMessage = params.message.copy(
            isNew = false,
            attachment = Attachment.withFileUrl(params.message.attachment, cachedUri),
        )
        val path = chatFileUtils.run { Uri.parse(cachedUri).path }!!
        val file = File(path)
        var result = chatRepository.run { AttachmentUploader.uploadPhoto(this as ChatRepositoryImpl2, updatedMessage, file) } as OptionalResult<*>
        // Failure results pass through unchanged; only SuccessResult2 is rewritten.
        if(result is SuccessResult2){
            result = SuccessResult2(FileExtension(params.message.attachment.fileName.toLowerCaseDomainName().orEmpty()))
        }
        return result
    }
}
