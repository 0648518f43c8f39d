package app.chat

/**
 * Room DAO of `operator_file_message`; [CommonMessageDao] is its generated implementation. Each
 * write also keeps the message's `common_message` row in step.
 */
interface ChatCallback {
    suspend fun getOperatorFile(userKey: String, id: String, slaveId: String): OperatorFileMessageEntity?

    suspend fun deleteByKeys(userKey: String, slaveId: String)

    suspend fun upsertAttachment(entity: OperatorFileMessageEntity, commonMessageEntity: CommonMessageEntity)

    suspend fun updateAttachment(entity: OperatorFileMessageEntity, commonMessageEntity: CommonMessageEntity)
}
