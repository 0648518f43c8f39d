package app.chat

/**
 * Room DAO of `client_text_message`; [MessageDao4] is its generated implementation. Each write
 * also keeps the message's `common_message` row in step.
 */
interface ChatObserver {
    suspend fun findMessage(userKey: String, slaveId: String, id: String?): ClientTextMessageEntity?

    suspend fun deleteMessages(userKey: String, slaveId: String)

    suspend fun insertMessage(content: ClientTextMessageEntity, message: CommonMessageEntity)

    suspend fun saveMessage(content: ClientTextMessageEntity, message: CommonMessageEntity)
}
