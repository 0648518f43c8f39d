/*
 * Reads and stores operator text messages in the chat database for one user key and slave id,
 * mapping between TextMessage and its flat entity. Writes go through saveMessage, which builds the
 * entity with toOperatorTextMessage.
 */
package app.chat

import app.identity.Guid


class OperatorTextMessageRepository(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slaveId: String?
) {
    /**
     * A null slave id is kept as the empty string, so every query and row uses a non-null key.
     */
    val slaveId: String = slaveId ?: ""
    val userKey = userId.guid
    val dao = database
        .chatDao

    suspend fun loadOperatorTextMessage(id: String): TextMessage? {
        // Returns null when no row matches; the agent is rebuilt only if at least one of its three
        // columns is set.
        return dao.getOperatorTextMessage(userKey, id, slaveId ?: "")
            ?.let { entity ->
                TextMessage(
                    entity.id,
                    entity.dialogId,
                    entity.sendAt,
                    entity.isNew,
                    entity.status,
                    if (entity.operatorId == null && entity.avatarUrl == null && entity.operatorName == null) null
                    else Agent(entity.operatorId, entity.avatarUrl, entity.operatorName),
                    entity.text
                )
            }
    }

    /** Stores [message] with its `common_message` row, replacing a stored one of the same id. */
    suspend fun saveMessage(message: TextMessage) {
        val common = CommonMessageEntity(userKey, message.id, slaveId, MessageKind.OPERATOR_TEXT, message.sendAt)
        dao.upsertMessage(toOperatorTextMessage(message), common)
    }

    /**
     * A null agent becomes three null columns, which loadOperatorTextMessage maps back to a null
     * agent.
     */
    fun toOperatorTextMessage(message: TextMessage): OperatorTextMessageEntity {
        val agent = message.agent
        return OperatorTextMessageEntity(
            userKey,
            message.id,
            message.dialogId,
            slaveId ?: "",
            message.text,
            message.sendAt,
            message.isNew,
            message.status,
            agent?.id,
            agent?.avatarUrl,
            agent?.name
        )
    }
}
