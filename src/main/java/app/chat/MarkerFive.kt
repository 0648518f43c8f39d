package app.chat

import androidx.room.RoomSQLiteQuery

/**
 * Room DAO of `operator_image_message`; [ChatStorageImpl] is its generated implementation. The
 * two-step writes in [AppealDbOperations] also keep the message's `common_message` row in step.
 */
interface MarkerFive {
    suspend fun getMessageOnce(query: RoomSQLiteQuery): OperatorImageMessageEntity?

    suspend fun deleteFileMessages(userKey: String, slaveId: String)

    suspend fun deleteChatMessages(userKey: String, slaveId: String)

    suspend fun update(message: CommonMessageEntity)

    suspend fun update(message: OperatorImageMessageEntity)

    suspend fun deleteMessage(message: CommonMessageEntity)

    suspend fun deleteFileMessage(message: OperatorImageMessageEntity)

    suspend fun deleteMessages(userKey: String, slaveId: String)

    suspend fun insertMessages(message: OperatorImageMessageEntity, commonMessage: CommonMessageEntity)

    suspend fun upsertMessages(message: OperatorImageMessageEntity, commonMessage: CommonMessageEntity)
}
