/*
 * Coroutine body that reads the user key and slave id held with the repository's DAO and runs
 * ExecuteUpdateCallable for one message id through Room.
 */
package app.chat

import androidx.room.CoroutinesRoom
import kotlinx.coroutines.CoroutineScope

class DatabaseUpdateCoroutine(private val repo: ChatRepositoryImpl2, private val messageId: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val clientImageMessageDao = this.repo.clientImageMessageDao
        val userKey = clientImageMessageDao.userKey
        val slaveId = clientImageMessageDao.slaveId
        val dao = clientImageMessageDao.dao as ClientFileMessageDao
        // The true argument makes Room run the callable inside a transaction.
        CoroutinesRoom.execute(dao.database, true, ExecuteUpdateCallable(dao, userKey, messageId, slaveId))
    }
}
