package app.chat

import app.identity.Guid

class OperatorFileRepository(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slaveId: String?
) {

    private val userKey = userId.guidStr
    /**
     * A null slaveId is replaced here, so every query and saved row uses the same non-null value.
     */
    private val slaveId = slaveId ?: ""
    private val dao: ChatCallback = database.getMessageDao()

    companion object {

        private fun toOperatorFile(app: OperatorFileMessage) = app.run {
            FileMessageEntity(
                messageId,
                dialogId,
                sendAt,
                isNew,
                status,
                Operator(operatorId, avatarUrl, operatorName),
                Attachment(fileUrl, fileName, fileSize),
                Progress(progress)
            )
        }
    }

    /**
     * Returns null when no file matches the user, id and slaveId.
     */
    suspend fun getOperatorFile(id: String) = dao.getOperatorFile(userKey, id, slaveId)?.let { toOperatorFile(it) }

    suspend fun saveOperatorFile(yl: FileMessageEntity) {
        val result = yl.toEntity()
        val tn = CommonMessageEntity(
            userKey,
            yl.id,
            slaveId,
            ClientTextType.OPERATOR_FILE,
            yl.sendAt
        )
        // The file row and its shared OPERATOR_FILE-typed entry are written in one call.
        dao.updateAttachment(result, tn)
    }

    /**
     * Without an operator, all three operator fields are null; progress is stored as its value.
     */
    private fun FileMessageEntity.toEntity(): OperatorFileMessage {
        return OperatorFileMessage(
            userKey = userKey,
            messageId = id,
            dialogId = dialogId,
            slaveId = slaveId,
            fileUrl = attachment.fileUrl,
            fileName = attachment.fileName,
            fileSize = attachment.fileSize,
            sendAt = sendAt,
            progress = this.progress.value,
            isNew = this.isNew,
            status = this.status,
            operatorId = this.operator?.id,
            avatarUrl = this.operator?.avatarUrl,
            operatorName = this.operator?.name
        )
    }
}
