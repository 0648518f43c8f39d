package app.chat

import app.identity.Guid

internal class ClientImageMessageStore(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slaveId: String?
) {
    private val userKey = userId.guid
    /**
     * A null slaveId becomes an empty string, so null and empty ids read and write the same rows.
     */
    private val slaveId = slaveId ?: ""
    private val dao = database.n()

    suspend fun findById(id: String): ImageMessage? {
        // The lookup is scoped to this user and slaveId, so a message saved under another user or
        // slaveId is not found.
        return dao.findImageMessage(userKey = userKey, id = id, slaveId = this.slaveId)?.mapEntity()
    }

    suspend fun saveMessage(message: ImageMessage) {
        val messageEntity = ClientImageMessageEntity(
            userKey = userKey,
            id = message.id,
            slaveId = slaveId,
            dialogId = message.dialogId,
            fileUrl = message.attachment.fileUrl,
            fileName = message.attachment.fileName,
            fileSize = message.attachment.fileSize,
            sendAt = message.sendAt,
            status = message.status,
            progress = message.progress,
            isNew = message.isNew
        )

        // A matching common row of kind CLIENT_IMAGE goes with the entity and shares its user key,
        // id, slaveId and sendAt.
        val commonMessage = CommonMessage(
            userKey = userKey,
            id = message.id,
            slaveId = slaveId,
            kind = MessageKind.CLIENT_IMAGE,
            sendAt = message.sendAt
        )

        // The entity and the common row are handed to the DAO together in one call.
        dao.updateClientFile(messageEntity, commonMessage)
    }

    companion object {
        fun ClientImageMessageEntity.mapEntity(): ImageMessage {
            return ImageMessage(
                id = id,
                dialogId = dialogId,
                attachment = Attachment(fileUrl, fileName, fileSize),
                sendAt = sendAt,
                status = status,
                progress = Progress.validate(progress),
                isNew = isNew
            )
        }
    }
}
