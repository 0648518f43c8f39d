/*
 * Runs pairs of Room operations on a message DAO. Each operation goes through
 * CoroutinesRoom.execute as its own transaction, and the first completes before the second starts.
 * The DAO argument is cast to MessageDao2 to reach its database, so any other implementation
 * throws ClassCastException. The two steps are separate transactions, so if the second fails, the
 * first one stays committed.
 */
package app.chat

import androidx.room.CoroutinesRoom

abstract class RoomTransactions {
    companion object {
        /**
         * Runs a DialogMessageDeleteTask and then a DeleteByKeysCall, passing both the same two
         * keys.
         */
        suspend fun updateThenDelete(
            updateDao: MessageDao3,
            firstKey: String,
            secondKey: String
        ) {
            val dao = updateDao as MessageDao2
            val callable: DialogMessageDeleteTask = DialogMessageDeleteTask(
                dao,
                firstKey,
                secondKey
            )
            // The true argument makes Room run the callable inside a transaction. The call
            // suspends until the transaction finishes, and its result is discarded.
            CoroutinesRoom.execute(
                dao.database,
                true,
                callable
            )
            val transaction: DeleteByKeysCall = DeleteByKeysCall(
                dao,
                firstKey,
                secondKey
            )
            CoroutinesRoom.execute(
                dao.database,
                true,
                transaction
            )
        }

        /**
         * Runs LatestIdCallable with the given CommonMessageEntity first. Only after that finishes
         * does InsertRowTask store newEntity.
         */
        suspend fun insertThenSync(
            updateDao: MessageDao3,
            newEntity: OperatorTextMessageEntity,
            dateSeperatorDao: CommonMessageEntity
        ) {
            val dao = updateDao as MessageDao2
            val callable: LatestIdCallable = LatestIdCallable(
                dao,
                dateSeperatorDao
            )
            CoroutinesRoom.execute(
                dao.database,
                true,
                callable
            )
            val transaction: InsertRowTask = InsertRowTask(
                dao,
                newEntity
            )
            CoroutinesRoom.execute(
                dao.database,
                true,
                transaction
            )
        }

        /**
         * Runs DeleteOperatorMessageCallable for oldEntity first, then runs UpdateOperatorTextTask
         * with replacementEntity.
         */
        suspend fun replaceThenPurge(
            insertDao: MessageDao3,
            replacementEntity: OperatorTextMessageEntity,
            oldEntity: CommonMessageEntity
        ) {
            val dao = insertDao as MessageDao2
            val callable: DeleteOperatorMessageCallable = DeleteOperatorMessageCallable(
                dao,
                oldEntity
            )
            CoroutinesRoom.execute(
                dao.database,
                true,
                callable
            )
            val transaction: UpdateOperatorTextTask = UpdateOperatorTextTask(
                dao,
                replacementEntity
            )
            CoroutinesRoom.execute(
                dao.database,
                true,
                transaction
            )
        }
    }
}
