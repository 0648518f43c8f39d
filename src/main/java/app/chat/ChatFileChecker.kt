/*
 * Validates a chat attachment. It loads the file's record, then asks the file store about type and
 * then size on the IO dispatcher, and turns each outcome into a result type.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatFileChecker(private val chatFileUtils: FileStore) : SuspendAction {
    suspend fun checkChatFile(file: UriValue): FileCheckResult {
        val uri = file.uri
        // With no record, the check fails before any type or size test runs.
        val fileRecord = chatFileUtils.loadFileRecord(uri) ?: return FileCheckFailed
        return try {
            // Type is tested before size, so a file failing both is reported as unsupported. Any
            // exception here also yields FileCheckFailed.
            val supported = isFileTypeSupported(uri)
            if (!supported) {
                return UnsupportedFileType2(uri, fileRecord)
            }
            if (!isFileSizeAllowed(uri)) {
                return TooBigSizeError(uri, fileRecord)
            }
            ValidResult(uri, fileRecord)
        } catch (exception: Throwable) {
            FileCheckFailed
        }
    }

    private suspend fun isFileTypeSupported(uri: UriString): Boolean {
        return withContext(Dispatchers.IO) {
            chatFileUtils.isFileTypeSupported(uri)
        }
    }

    private suspend fun isFileSizeAllowed(uri: UriString): Boolean {
        return withContext(Dispatchers.IO) {
            chatFileUtils.isFileSizeAllowed(uri)
        }
    }
}
