package app.chat

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.identity.Guid

internal class ClientFileRepository(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slaveId: String?
) {
    private val userKey = userId.guid
    /**
     * A null slave id is stored and queried as an empty string, so rows saved without one match
     * lookups made without one.
     */
    private val slaveId = slaveId ?: ""
    private val dao = database.appealDao

    suspend fun findFileMessage(id: String): FileMessage? {
        val daoImpl = this.dao as ChatRepositoryImpl3
        val sql = "SELECT * FROM client_file_message WHERE user_key = ? AND id = ? AND slave_id = ?"
        // Three bind slots, filled in the order user_key, id, slave_id to match the placeholders.
        val statement = RoomSQLiteQuery.acquire(sql, 3)
        statement.bindString(1, userKey)
        statement.bindString(2, id)
        statement.bindString(3, slaveId)
        val cancel = createCancellationSignal()
        // false runs the query outside a transaction; the cancellation signal lets Room stop the
        // query if the coroutine is cancelled.
        val message = CoroutinesRoom.execute(
            daoImpl.database, false, cancel, LoadFileMessageCallable(daoImpl,
                statement)
        ) as ClientFileMessageEntity?
        return if (message != null) {
            toDomain(message)
        } else {
            null
        }
    }

    suspend fun saveFileMessage(message: FileMessage) {
        val daoImpl = dao as ChatRepositoryImpl3
        val entity = ClientFileMessageEntity(userKey, message.id, slaveId, message.dialogId, message.attachment.fileUrl,
            message.attachment.fileName, message.attachment.fileSize, message.sendAt, message.status, message.progress.value, message.isNew)
        val commonEntity = CommonMessageEntity(userKey, message.id, slaveId, MessageKind.CLIENT_FILE, message.sendAt)
        // Both rows share userKey, message id and slaveId, which links the common entry to its
        // file entry.
        daoImpl.insertCommonMessage(entity, commonEntity)
    }

    companion object {
        fun toDomain(entity: ClientFileMessageEntity): FileMessage {
            val attachment = Attachment(entity.fileUrl, entity.fileName, entity.fileSize)
            // The stored progress goes through Progress.validate before a Progress is built from
            // it.
            val progress = Progress(Progress.validate(entity.progress))
            return FileMessage(entity.id, entity.dialogId, entity.sendAt,
                entity.isNew, attachment, entity.status, progress)
        }
    }
}
