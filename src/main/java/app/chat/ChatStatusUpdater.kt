/*
 * Scopes the deletion to the user key and slave id that the repository's appeal DAO holds.
 */
package app.chat

import androidx.room.CoroutinesRoom

// Coroutine body: runs DeleteChatMessagesCall inside a Room transaction.
internal class ChatStatusUpdater(private val worker: AppealRepositoryImpl) {
    suspend fun run() {
        val source = worker.appealDao
        val userKey = source.userKey
        val slaveId = source.slaveId
        val dao = source.database as ConversationDaoImpl
        // The true flag asks Room to wrap the call in a transaction on the DAO's database.
        CoroutinesRoom.execute(dao.database, true, DeleteChatMessagesCall(dao, userKey, slaveId))
    }
}
