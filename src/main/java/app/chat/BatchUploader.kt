/*
 * Uploads a batch of file messages one at a time. Each row is saved before its transfer and saved
 * again as NOT_DELIVERED if the transfer returns an error or throws. Every item is attempted
 * before any result is handled. Only then is each success marked read, followed by a 300 ms pause,
 * and reported as Unit.
 */
package app.chat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class BatchUploader(
    private val owner: ChatRepositoryImpl2,
    private val items: List<SendFileMessage>
) {

    suspend fun run(): List<OptionalResult<*>> {
        val results = mutableListOf<OptionalResult<app.chat.model.FileMessageDto>>()
        
        for (item in items) {
            val message = item.message
            val file = item.file
            val result = try {
                owner.clientFileMessageDao.saveFileMessage(message)
                owner.chatRepository.downloadFile(message, file).also {
                    // A refused upload is not delivered either: its row offers retry and delete.
                    if (it is ErrorResult) owner.clientFileMessageDao.saveFileMessage(message.copy(status = MessageStatus.NOT_DELIVERED))
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so the calling coroutine still stops, rather than the
                // item being recorded as a failed upload.
                if (e is CancellationException) throw e
                val st = ChatException().also { 
                    owner.clientFileMessageDao.saveFileMessage(message.copy(status = MessageStatus.NOT_DELIVERED))
                }
                st.let { ErrorResult(it) }
            }
            results.add(result)
        }
        
        // Errors pass through unchanged, so the result has one entry per input item, in input
        // order.
        return results.map { item ->
            val mapped = when (item) {
                is SuccessResult2 -> {
                    owner.chatRepository.markRead(item.data)
                    delay(300)
                    SuccessResult2(Unit)
                }
                is ErrorResult -> item
            }
            mapped
        }
    }
}
