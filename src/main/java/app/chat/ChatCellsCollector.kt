/*
 * Stores each message and uploads its file, then sends each successful upload in input order with
 * a pause after each send, and returns one result per input item.
 */
package app.chat

import kotlinx.coroutines.delay

class ChatCellsCollector(
    private val inputItems: List<MessageWithFile>,
    private val sink: ChatRepositoryImpl2
) {
    suspend fun invoke(): List<OperationResult> {
        val results = inputItems.map { (chatMsg, file) ->
            try {
                // The message is stored before its upload, so it stays saved even when the upload
                // fails.
                sink.messageStore.putChat(chatMsg)
                sink.fileRepository.uploadFile(chatMsg, file).also {
                    // A refused upload is not delivered either: its row offers retry and delete.
                    if (it is ErrorResult) sink.messageStore.putChat(chatMsg.copy(isNew = false, status = MessageStatus.NOT_DELIVERED))
                }
            } catch (e: Throwable) {
                // при ошибке сообщение сохраняется как недоставленное
                sink.messageStore.putChat(chatMsg.copy(isNew = false, status = MessageStatus.NOT_DELIVERED))
                ErrorResult(ChatException(e))
            }
        }

        // Sending starts only after every upload has finished, because the first map runs to the
        // end before this one begins.
        return results.map {
            when (it) {
                is SuccessResult2 -> {
                    sink.fileRepository.sendFile(it.data)
                    // A 300 ms pause follows each successful send.
                    delay(300)
                    SuccessResult2(Unit)
                }

                is ErrorResult -> it
            }
        }
    }
}
