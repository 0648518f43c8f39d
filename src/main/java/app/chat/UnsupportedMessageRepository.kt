package app.chat

import androidx.room.CoroutinesRoom

/** Messages of kinds this version can't show (`unsupported`). */
class UnsupportedMessageRepository(database: ChatDatabaseDelegate, userId: UserId, slaveId: String?) {
    val userKey = userId.guid
    val slaveId = slaveId ?: ""
    private val dao = database.commonDao as ChatDaoImpl

    suspend fun saveUnsupportedMessage(message: ErrorItem) {
        val entity = UnsupportedEntity(userKey, message.id, message.dialogId, slaveId, message.sendAt)
        CoroutinesRoom.execute(dao.database, true) { dao.insertAdapter.insert(entity) }
    }

    suspend fun addUnsupportedMessage(message: ErrorItem) = saveUnsupportedMessage(message)
}
