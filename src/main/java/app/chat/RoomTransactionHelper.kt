/*
 * Runs pairs of message database operations on MessageDao4, each through CoroutinesRoom.execute
 * with the transaction flag set.
 */
package app.chat

import androidx.room.CoroutinesRoom

object RoomTransactionHelper {
    suspend fun retryRoomInsert(observer: ChatObserver, first: String, second: String) {
        // Throws ClassCastException unless the observer is a MessageDao4.
        val dao = observer as MessageDao4
        // The second operation starts only after this one completes; if this one throws, the
        // second never runs.
        CoroutinesRoom.execute(dao.database, true, DeleteCountCallable(dao, first, second))
        CoroutinesRoom.execute(dao.database, true, DeleteCountTask(dao, first, second))
    }

    suspend fun runRoomTransaction(observer: ChatObserver, entity: ClientTextMessageEntity, message: CommonMessageEntity) {
        val dao = observer as MessageDao4
        CoroutinesRoom.execute(dao.database, true, InsertRowCallable(dao, message))
        CoroutinesRoom.execute(dao.database, true, CommonMessageInsertTask(dao, entity))
    }

    suspend fun runRoomTransactionWithRetry(observer: ChatObserver, entity: ClientTextMessageEntity, message: CommonMessageEntity) {
        val dao = observer as MessageDao4
        CoroutinesRoom.execute(dao.database, true, InsertMessageCallable(dao, message))
        CoroutinesRoom.execute(dao.database, true, DeleteDialogMessageCall(dao, entity))
    }
}
