package app.chat

/**
 * Room DAO of `operator_text_message`; [MessageDao2] is its generated implementation. Each write
 * also keeps the message's `common_message` row in step.
 */
interface MessageDao3 {
    suspend fun getOperatorTextMessage(userKey: String, id: String, slaveId: String): OperatorTextMessageEntity?

    suspend fun deleteByKeys(userKey: String, slaveId: String)

    suspend fun upsertMessage(entity: OperatorTextMessageEntity, commonMessage: CommonMessageEntity)

    suspend fun updateMessage(entity: OperatorTextMessageEntity, commonMessage: CommonMessageEntity)
}
