/*
 * Maps bot text messages between the domain BotText and the BotTextMessageEntity rows reached
 * through answerDao, scoping each row by user key and slave id. loadTextMessage reads one row and
 * rebuilds the agent from its bot columns, and toEntity does the reverse by splitting the agent
 * back into those columns.
 */
package app.chat

import app.identity.Guid

class BotTextMessageRepository(database: ChatDatabaseDelegate, userId: Guid, slaveId: String?) {
    val userKey = userId.guid
    /**
     * A null slave id is stored as an empty string, so reads and writes use the same key value.
     */
    val slaveId = slaveId ?: ""

    val dao = database.answerDao

    suspend fun loadTextMessage(payloadId: String): BotText? {
        val entity = dao.loadTextMessage(userKey, payloadId, slaveId)
        // No row for this user, payload id and slave id yields null.
        entity ?: return null
        // The agent is built by agentOrNull from the stored bot id, avatar URL and name columns.
        val agent = agentOrNull(entity.botId, entity.avatarUrl, entity.botName)
        return BotText(
            id = entity.payloadId,
            dialogId = entity.dialogId,
            text = entity.text,
            sendAt = entity.sendAt,
            isNew = entity.isNew,
            status = entity.status,
            agent = agent,
            index = entity.index
        )
    }

    fun toEntity(botText: BotText): BotTextMessageEntity {
        // A null agent leaves all three bot columns null.
        val agent = botText.agent
        return BotTextMessageEntity(
            index = botText.index,
            userKey = userKey,
            payloadId = botText.id,
            slaveId = this.slaveId,
            dialogId = botText.dialogId,
            text = botText.text,
            sendAt = botText.sendAt,
            isNew = botText.isNew,
            status = botText.status,
            botId = agent?.id,
            avatarUrl = agent?.avatarUrl,
            botName = agent?.name
        )
    }
}
