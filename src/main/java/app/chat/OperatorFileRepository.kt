/*
 * Loads and saves operator file messages for one user and slave through the image DAO. Reads map a
 * stored row back into a FileMessageEntity, rebuilding agent, attachment and progress. Writes
 * flatten the message into a row and pair it with a common record of kind OPERATOR_FILE.
 */
package app.chat

import app.identity.Guid

class OperatorFileRepository(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slaveId: String?
) {

    private val userKey = userId.guid
    /**
     * A null slave id becomes an empty string, so every query and row has a non-null slave key.
     */
    private val slaveId = slaveId ?: ""
    private val dao: ChatCallback = database.imageDao

    companion object {

        private fun toOperatorFile(app: OperatorFileMessageEntity) = app.run {
            FileMessageEntity(
                id,
                dialogId,
                sendAt,
                isNew,
                status,
                agentOrNull(operatorId, avatarUrl, operatorName),
                Attachment(fileUrl, fileName, fileSize),
                Progress(progress)
            )
        }
    }

    /**
     * Returns null when the DAO finds no row for this user, id and slave.
     */
    suspend fun getOperatorFile(id: String) = dao.getOperatorFile(userKey, id, slaveId)?.let { toOperatorFile(it) }

    suspend fun saveOperatorFile(yl: FileMessageEntity) {
        val result = yl.toEntity()
        val tn = CommonMessageEntity(
            userKey,
            yl.id,
            slaveId,
            MessageKind.OPERATOR_FILE,
            yl.sendAt
        )
        // The file row and its common record go to the DAO in a single upsert call.
        dao.upsertAttachment(result, tn)
    }

    /**
     * Without an agent, all three operator fields are null; progress is stored as its value.
     */
    private fun FileMessageEntity.toEntity(): OperatorFileMessageEntity {
        return OperatorFileMessageEntity(
            userKey = userKey,
            id = id,
            dialogId = dialogId,
            slaveId = slaveId,
            fileUrl = attachment.fileUrl,
            fileName = attachment.fileName,
            fileSize = attachment.fileSize,
            sendAt = sendAt,
            progress = this.progress.value,
            isNew = this.isNew,
            status = this.status,
            operatorId = this.agent?.id,
            avatarUrl = this.agent?.avatarUrl,
            operatorName = this.agent?.name
        )
    }
}
