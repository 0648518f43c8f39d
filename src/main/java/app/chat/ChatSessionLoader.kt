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
    val userKey = userId.guid
    /**
     * A null slaveId is queried as an empty string.
     */
    val slaveId = slaveId ?: ""
    internal val dialogDao = database.dialogDao

    suspend fun loadSession(): ChatDialog? {
        return dialogDao.last(userKey, slaveId)?.toDomain()
    }

    private fun DialogEntity.toDomain(): ChatDialog {
        // A dialog without an operator maps to a null DialogOperator.
        val dialogOperator = operator?.let { DialogOperator(it.name, it.photoUrl) }
        return ChatDialog(id, startAt, isValuated, isClosed, dialogOperator)
    }
}
