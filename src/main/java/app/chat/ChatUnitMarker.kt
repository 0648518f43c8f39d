package app.chat

/**
 * Room DAO of `bot_text_message`; [DialogDao] is its generated implementation. Each write also
 * keeps the message's `common_message` row in step.
 */
interface ChatUnitMarker {
    suspend fun loadTextMessage(userKey: String, payloadId: String, slaveId: String): BotTextMessageEntity?

    suspend fun deleteByKeys(userKey: String, slaveId: String)

    suspend fun upsertDialog(entity: BotTextMessageEntity, commonMessage: CommonMessageEntity)

    suspend fun updateDialog(entity: BotTextMessageEntity, commonMessage: CommonMessageEntity)
}
