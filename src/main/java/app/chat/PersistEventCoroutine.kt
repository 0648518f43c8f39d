/*
 * Builds an operator text entity and a common row tagged OPERATOR_TEXT with the message id and
 * send time, then hands both to one messageDao.updateMessage call.
 */
package app.chat

object PersistEventCoroutine {
    suspend fun run(owner: ChatRepositoryImpl2, message: TextMessage) {
        val repository: OperatorTextMessageRepository = owner.operatorTextMessageRepository
        val messageDao: MessageDao = repository.messageDao
        val entity: OperatorTextMessageEntity = repository.toOperatorTextMessage(message)
        val commonEntity: CommonMessageEntity = CommonMessageEntity(
            repository.userKey,
            message.messageId,
            repository.slaveId,
            MessageKind.OPERATOR_TEXT,
            message.sendAt,
        )
        messageDao.updateMessage(entity, commonEntity)
    }
}
