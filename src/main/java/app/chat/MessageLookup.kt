/*
 * Looks up one stored chat message by id, limited to the user and slave id given at construction.
 */
package app.chat

import app.identity.Guid

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal

class MessageLookup(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slaveId: String?
) {
    val userKey: String = userId.guid
    /**
     * Null becomes an empty string, so the third query parameter is always bound to a non-null
     * value.
     */
    val slaveId: String = slaveId ?: ""
    val messageDao: ChatMarker5 = database.databaseProvider

    suspend fun findMessage(id: String): CommonMessage? {
        val dao = messageDao as OperatorTypeStore
        // The parameters bind in this order: user key, message id, slave id.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM common_message WHERE user_key = ? AND id = ? AND slave_id = ?", 3)
        query.bindString(1, userKey)
        query.bindString(2, id)
        query.bindString(3, slaveId)
        val signal = createCancellationSignal()
        // Runs the query through Room's coroutine helper outside a transaction, and the signal
        // lets cancelling the coroutine cancel the query. If no row matches, the result is null.
        val entity = CoroutinesRoom.execute(dao.database, false, signal, PendingMessageLoader(dao, query)) as CommonMessageEntity?
        return if (entity != null) CommonMessage(entity.id, entity.sendAt, entity.messageType) else null
    }
}
