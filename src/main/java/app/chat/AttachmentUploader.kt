/*
 * Uploads a single attachment through the repository. The message and file are wrapped in a
 * one-item send list, a batch worker runs that list on the repository's scheduler dispatcher, and
 * the last element of the worker's result list is returned.
 */
package app.chat

import java.io.File
import kotlinx.coroutines.withContext

internal object AttachmentUploader {
    @JvmStatic
    suspend fun uploadPhoto(repository: ChatRepositoryImpl2, message: FileMessage, file: File): Any? {
        val listOf = listOf(SendFileMessage(message, file))
        val scheduler = repository.dispatchers.scheduler
        val batchUploader = BatchUploader(repository, listOf)
        val result = withContext(scheduler) { batchUploader.run() }
        // The worker's result is cast to a list; last() throws if that list is empty.
        return (result as List<*>).last()
    }

    @JvmStatic
    suspend fun uploadDocument(repository: ChatRepositoryImpl2, message: ImageMessage2, file: File): Any? {
        val listOf = listOf(SendImageMessage(message, file))
        val scheduler = repository.dispatchers.scheduler
        val batchUploader = ChatCellsCollector(listOf, repository)
        val result = withContext(scheduler) { batchUploader.invoke() }
        return (result as List<*>).last()
    }
}
