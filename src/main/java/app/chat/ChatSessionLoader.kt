package app.chat

import app.identity.UserId

/**
 * Loads the open chat dialog of the user from the local database (Room).
 */
class ChatSessionLoader(
    database: ChatDatabaseDelegate,
    userId: UserId,
    slaveId: String?
) {
    private val userKey = userId.guid
    /**
     * A null slaveId is queried as an empty string.
     */
    private val slaveId = slaveId ?: ""
    private val dialogDao = database.dialogDao()

    suspend fun loadSession(): ChatDialog? {
        return dialogDao.last(userKey, slaveId)?.toDomain()
    }

    private fun DialogEntity.toDomain(): ChatDialog {
        // A dialog without an operator maps to a null DialogOperator.
        val dialogOperator = operator?.let { DialogOperator(it.id, it.name) }
        return ChatDialog(dialogId, startAt, isRated, isClosed, dialogOperator)
    }
}
