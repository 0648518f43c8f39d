package app.chat

/**
 * Room DAO of `client_file_message`; [ChatRepositoryImpl3] is its generated implementation. Each
 * write also keeps the message's `common_message` row in step.
 */
interface ChatSettingsMarker {
    suspend fun insertCommonMessage(entity: ClientFileMessageEntity, entity2: CommonMessageEntity)

    suspend fun updateCommonMessage(entity: ClientFileMessageEntity, entity2: CommonMessageEntity)

    suspend fun clearCommonMessages(userKey: String, slaveId: String)
}
