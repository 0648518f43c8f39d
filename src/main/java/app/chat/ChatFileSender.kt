/*
 * Runs the file operations of a FileStore on the I/O dispatcher, so callers on any coroutine
 * context can prepare a path or create a file without blocking their own thread.
 */
package app.chat

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class ChatFileSender(
    val chatFileUtils: FileStore,
    private val dispatchers: DispatchersProvider
) {

    suspend fun prepareFile(filePath: String) {
        withContext(dispatchers.io) {
            chatFileUtils.prepareFile(filePath)
        }
    }

    /**
     * Returns the ContentUri that createFile yields, after resuming in the caller's context.
     */
    suspend fun loadFiles(): ContentUri = withContext(dispatchers.io) {
        chatFileUtils.createFile()
    }

    companion object {
        /**
         * Ten seconds, as 10000 milliseconds.
         */
        val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10)
    }

    /** The photo at [uri] dropped. */
    suspend operator fun invoke(uri: String) = prepareFile(uri)
}
