/*
 * Flattens a bot message's buttons into rows keyed by user, slave id and message and saves them
 * through the operator DAO. It deletes one message's rows with raw SQL inside a Room write
 * transaction.
 */
package app.chat

import androidx.room.CoroutinesRoom

/** The bot's buttons (`buttons`): the newest set replaces the user's earlier ones. */
class BotButtonsMessageRepository(database: ChatDatabaseDelegate, userId: UserId, slaveId: String?) {
    val userKey = userId.guid
    /**
     * A null slave id is stored as an empty string, so saved rows and the delete query match on
     * the same value.
     */
    val slaveId = slaveId ?: ""
    val dao = database.operatorDao

    suspend fun savePayloads(message: BotButtonsMessage) {
        // Only ChatButton elements are kept, and the index counts among them; [other, b1, b2]
        // gives b1 index 0 and b2 index 1.
        val buttons = message.buttons.orEmpty().filterIsInstance<ChatButton>().mapIndexed { index, button ->
            ButtonEntity(index, userKey, message.id, slaveId, message.dialogId, button.text, button.link, message.sendAt, message.isNew)
        }
        dao.insertMessages(ArrayList(buttons), userKey, slaveId)
    }

    suspend fun addMessage(message: BotButtonsMessage) = savePayloads(message)

    /** Deletes the buttons of the bot message [payloadId]. */
    suspend fun deletePayload(payloadId: String) {
        val repository = dao as MessageRepository
        // Passing true runs the delete as a Room transaction on the DAO's own database.
        CoroutinesRoom.execute(repository.database, true) {
            repository.database.openHelper.writableDatabase
                .execSQL("DELETE FROM buttons WHERE payload_id = ? AND user_key = ? AND slave_id = ?", arrayOf(payloadId, userKey, slaveId))
        }
    }
}
