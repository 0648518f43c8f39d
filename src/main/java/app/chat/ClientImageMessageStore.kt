/*
 * Stores and reads client image messages for one user and an optional slave through the database's
 * chatRepository dao. saveMessage splits an ImageMessage2 into a file row and a common row and
 * inserts both in a single dao call. findById and mapEntity rebuild the domain object, passing the
 * stored progress through Progress.validate.
 */
package app.chat

import app.identity.Guid

internal class ClientImageMessageStore(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slaveId: String?
) {
    private val userKey = userId.guid
    /**
     * A null slaveId becomes an empty string, so saves and lookups without a slave use the same
     * key.
     */
    private val slaveId = slaveId ?: ""
    private val dao = database.chatRepository

    suspend fun findById(id: String): ImageMessage2? {
        return dao.findImageMessage(userKey = userKey, id = id, slaveId = this.slaveId)?.mapEntity()
    }

    suspend fun saveMessage(message: ImageMessage2) {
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
            progress = message.progress.value,
            isNew = message.isNew
        )

        // This row holds the shared id, user, slave and send time, tagged CLIENT_IMAGE, alongside
        // the file-specific row.
        val commonMessage = CommonMessageEntity(
            userKey = userKey,
            id = message.id,
            slaveId = slaveId,
            messageType = MessageKind.CLIENT_IMAGE,
            sendAt = message.sendAt
        )

        dao.insertClientFile(messageEntity, commonMessage)
    }

    fun mapEntity(entity: ClientImageMessageEntity): ImageMessage2 = entity.mapEntity()

    companion object {
        fun ClientImageMessageEntity.mapEntity(): ImageMessage2 {
            return ImageMessage2(
                id = id,
                dialogId = dialogId,
                attachment = Attachment(fileUrl, fileName, fileSize),
                sendAt = sendAt,
                status = status,
                progress = Progress(Progress.validate(progress)),
                isNew = isNew
            )
        }
    }
}
