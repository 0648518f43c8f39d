package app.chat

import androidx.room.RoomSQLiteQuery
import app.identity.Guid

/**
 * A repository for operator image messages.
 *
 * This class is used to store and retrieve operator image messages from a database.
 *
 * @property database The [ChatDatabaseDelegate] used to access the database.
 * @property userId The ID of the user.
 * @property slave The ID of the slave.
 */
class OperatorImageMessageRepository(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slave: String?
) {
    private val userKey = userId.guid
    /**
     * A null slave is stored and queried as "", so saved rows and lookups use the same slave_id
     * value.
     */
    private val slaveId = slave.orEmpty()
    private val dao = database.fileDao

    suspend fun getMessage(messageId: String): ImageItem? {
        // The 3 is the number of "?" placeholders. The bind indices below are 1-based and must
        // follow the order of the placeholders in the SQL.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM operator_image_message WHERE user_key = ? AND id = ? AND slave_id = ?",
            3
        )
        query.bindString(1, userKey)
        query.bindString(2, messageId)
        query.bindString(3, slaveId)
        return dao.getMessageOnce(query)?.toDomain()
    }

    suspend fun saveMessage(image: ImageItem) {
        // The message row and its kind row share the user key, id and slave id, which ties the two
        // together.
        val ws = image.toEntity(userKey, slaveId)
        val me = CommonMessageEntity(
            userKey,
            image.id,
            slaveId,
            MessageKind.OPERATOR_IMAGE,
            image.sendAt
        )
        // Both rows are passed to a single upsert call, so saving the same message id again
        // replaces its rows instead of adding new ones.
        dao.insertMessages(ws, me)
    }

    companion object {
        /**
         * No Agent is built when every operator column is null.
         */
        private fun OperatorImageMessageEntity.toDomain(): ImageItem {
            return ImageItem(
                id = id,
                dialogId = dialogId,
                attachment = Attachment(
                    fileUrl = fileUrl,
                    fileName = fileName,
                    fileSize = fileSize
                ),
                sendAt = sendAt,
                progress = Progress(progress),
                isNew = isNew,
                status = status,
                agent = agentOrNull(
                    id = operatorId,
                    avatarUrl = avatarUrl,
                    name = operatorName
                )
            )
        }

        /**
         * When the item has no operator, the operator id, avatar and name columns are stored as
         * null.
         */
        private fun ImageItem.toEntity(key: String, slaveId: String): OperatorImageMessageEntity {
            return OperatorImageMessageEntity(
                userKey = key,
                id = id,
                slaveId = slaveId,
                dialogId = dialogId,
                sendAt = sendAt,
                isNew = isNew,
                status = status,
                fileUrl = attachment.fileUrl,
                fileName = attachment.fileName,
                fileSize = attachment.fileSize,
                progress = progress.value,
                operatorId = agent?.id,
                avatarUrl = agent?.avatarUrl,
                operatorName = agent?.name
            )
        }
    }
}
