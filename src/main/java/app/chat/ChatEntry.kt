package app.chat

/**
 * Room DAO of `client_image_message`; [ClientFileMessageDao] is its generated implementation.
 * Each write also keeps the message's `common_message` row in step.
 */
interface ChatEntry {
    suspend fun findImageMessage(userKey: String, id: String, slaveId: String): ClientImageMessageEntity?

    suspend fun deleteByUserKeyAndSlaveId(key: String, slaveId: String)

    suspend fun insertClientFile(entity: ClientImageMessageEntity, commonMessageEntity: CommonMessageEntity)

    suspend fun updateClientFile(entity: ClientImageMessageEntity, commonMessageEntity: CommonMessageEntity)
}
