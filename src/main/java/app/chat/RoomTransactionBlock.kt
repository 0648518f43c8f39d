/*
 * Runs DeleteMessagesCallable for one message id inside a Room transaction, passing the user key
 * and slave id read from the repository's file dao.
 */
package app.chat

import androidx.room.CoroutinesRoom

internal class RoomTransactionBlock(
    private val repository: ChatRepositoryImpl2,
    private val messageId: String,
) {
    suspend operator fun invoke() {
        val fileMessagesDao = repository.fileMessagesDao
        val userId = fileMessagesDao.userKey
        val slaveId = fileMessagesDao.slaveId
        // The cast throws unless the dao is a FileMessagesDaoImpl; true asks Room to wrap the call
        // in a transaction.
        with(fileMessagesDao.dao as FileMessagesDaoImpl) {
            CoroutinesRoom.execute(
                database,
                true,
                DeleteMessagesCallable(
                    this,
                    messageId,
                    userId,
                    slaveId,
                ),
            )
        }
    }
}
