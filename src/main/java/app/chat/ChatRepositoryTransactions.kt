package app.chat

import androidx.room.CoroutinesRoom

/**
 * Bodies of the transactions of [ChatRepositoryImpl3]; each runs inside the DAO's withTransaction.
 */
object ChatRepositoryTransactions {
    /**
     * The common row goes first: replacing it cascades to the file row, which is written next.
     */
    suspend fun insertCommonMessage(marker: ChatSettingsMarker, entity: ClientFileMessageEntity, common: CommonMessageEntity) {
        val dao = marker as ChatRepositoryImpl3
        CoroutinesRoom.execute(dao.database, true, GetNewestMessageTimeTask(dao, common))
        CoroutinesRoom.execute(dao.database, true, LongInsertCallable(dao, entity))
    }

    suspend fun updateCommonMessage(marker: ChatSettingsMarker, entity: ClientFileMessageEntity, common: CommonMessageEntity) {
        val dao = marker as ChatRepositoryImpl3
        CoroutinesRoom.execute(dao.database, true, InsertClientTextTask(dao, common))
        CoroutinesRoom.execute(dao.database, true, DeleteCallable(dao, entity))
    }

    /**
     * Deletes the user's file rows, then the common rows that no longer have one.
     */
    suspend fun clearCommonMessages(marker: ChatSettingsMarker, userKey: String, slaveId: String) {
        val dao = marker as ChatRepositoryImpl3
        CoroutinesRoom.execute(dao.database, true, GetDialogIdTask(dao, userKey, slaveId))
        CoroutinesRoom.execute(dao.database, true, StringPairIntQuery(dao, userKey, slaveId))
    }
}
