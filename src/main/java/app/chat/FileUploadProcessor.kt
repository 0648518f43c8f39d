/*
 * Checks a picked file's URI before upload and returns a result type. It first looks up the file
 * record, then tests on the IO dispatcher that the type is supported and after that that the size
 * is within the limit. It returns the first failure, or ValidResult with the URI and record.
 */
package app.chat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileUploadProcessor(private val chatFileUtils: FileStore) :
    SuspendUseCase<UriHolder, AttachValidationResultUseCaseImpl> {
    override suspend fun execute(request: UriHolder): AttachValidationResultUseCaseImpl {
        val uri = request.uri
        // Without a record, neither check runs and the upload is cancelled at once.
        val fileRecord = chatFileUtils.loadFileRecord(uri) ?: return AttachValidationResultUseCaseImpl.ErrorCancelUpload

        return try {
            val supported = withContext(Dispatchers.IO) {
                ChatFileLoader(uri, chatFileUtils = chatFileUtils).invoke()
            }
            if (!supported) {
                AttachValidationResultUseCaseImpl.UnsupportedFileType2(uri, fileRecord)
            } else {
                // Only reached when the type is supported, so an unsupported file that is also too
                // large reports UnsupportedFileType2.
                val withinLimit = withContext(Dispatchers.IO) {
                    FileSizeCheck(uri, repository = chatFileUtils).invoke()
                }
                if (!withinLimit) {
                    AttachValidationResultUseCaseImpl.TooBigSizeError(uri, fileRecord)
                } else {
                    AttachValidationResultUseCaseImpl.ValidResult(uri, fileRecord)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into an
            // ErrorCancelUpload result.
            throw e
        } catch (e: Throwable) {
            // Any other throwable from either check gives ErrorCancelUpload, as a missing record does.
            AttachValidationResultUseCaseImpl.ErrorCancelUpload
        }
    }
}
