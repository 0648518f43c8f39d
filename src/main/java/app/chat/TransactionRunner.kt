/*
 * Runs pairs of DAO tasks against the Room database behind a ChatEntry, one after the other, each
 * in its own transaction through CoroutinesRoom.execute.
 */
package app.chat

import androidx.room.CoroutinesRoom

object TransactionRunner {
    suspend fun saveCredentials(entry: ChatEntry, login: String, password: String) {
        // Throws ClassCastException unless the entry is a ClientFileMessageDao.
        val dao = entry as ClientFileMessageDao
        // The two calls are separate transactions, so a failure in the second leaves the first
        // committed.
        CoroutinesRoom.execute(dao.database, true, SaveCredentialsCallable(dao, login, password))
        CoroutinesRoom.execute(dao.database, true, ExecuteUpdateCallable2(dao, login, password))
    }

    suspend fun syncItem(entry: ChatEntry, imageMessage: ClientImageMessageEntity, commonMessage: CommonMessageEntity) {
        val dao = entry as ClientFileMessageDao
        CoroutinesRoom.execute(dao.database, true, InsertCommonMessageCall(dao, commonMessage))
        CoroutinesRoom.execute(dao.database, true, GetLastSyncTimeTask(dao, imageMessage))
    }

    suspend fun syncRequest(entry: ChatEntry, imageMessage: ClientImageMessageEntity, commonMessage: CommonMessageEntity) {
        val dao = entry as ClientFileMessageDao
        CoroutinesRoom.execute(dao.database, true, DeleteAllTask(dao, commonMessage))
        CoroutinesRoom.execute(dao.database, true, ClientImageMessageDeleteTask(dao, imageMessage))
    }
}
