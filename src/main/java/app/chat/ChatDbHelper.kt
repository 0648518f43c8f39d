package app.chat

import androidx.room.CoroutinesRoom

/**
 * Bodies of the transactions of [CommonMessageDao]; each runs inside the DAO's withTransaction.
 */
object ChatDbHelper {
    /**
     * Deletes the common rows of the user's operator files first, then the file rows.
     */
    suspend fun updateChatTitle(marker: ChatCallback, userKey: String, slaveId: String) {
        val dao = marker as CommonMessageDao
        CoroutinesRoom.execute(dao.database, true, DeleteByKeysCall2(dao, userKey, slaveId))
        CoroutinesRoom.execute(dao.database, true, UserSlaveUpdateCallable(dao, userKey, slaveId))
    }

    /**
     * The common row goes first: replacing it cascades to the file row, which is written next.
     */
    suspend fun removeChatMessages(marker: ChatCallback, entity: OperatorFileMessageEntity, common: CommonMessageEntity) {
        val dao = marker as CommonMessageDao
        CoroutinesRoom.execute(dao.database, true, InsertAndReturnIdCallable(dao, common))
        CoroutinesRoom.execute(dao.database, true, InsertAttachmentCall(dao, entity))
    }

    suspend fun clearChatDraft(marker: ChatCallback, entity: OperatorFileMessageEntity, common: CommonMessageEntity) {
        val dao = marker as CommonMessageDao
        CoroutinesRoom.execute(dao.database, true, ButtonDeleteTask(dao, common))
        CoroutinesRoom.execute(dao.database, true, ImageMessageUpdateCallable(dao, entity))
    }
}
