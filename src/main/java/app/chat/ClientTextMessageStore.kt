/*
 * Reads and writes client text messages scoped to one user key and slave id, mapping between the
 * DAO rows and TextMessage3. A save writes a client-text row and a common-message row of kind
 * CLIENT_TEXT through a single DAO call.
 */
package app.chat

import app.identity.Guid

internal class ClientTextMessageStore(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slaveId: String?,
) {
    /** Unique user identifier. */
    internal val userKey: String = userId.guid

    /**
     * A null slaveId is replaced here, so queries and inserts always get a non-null value.
     */
    internal val slaveId: String = slaveId ?: ""

    internal val dao: ChatObserver = database.messageDao

    suspend fun findMessageById(id: String?): TextMessage3? {
        // Returns null when no row matches.
        return dao.findMessage(userKey, slaveId, id)
            ?.run { TextMessage3(this.id, dialogId, sendAt, isNew, text, status) }
    }

    suspend fun saveMessage(message: TextMessage3) {
        val linkedText =
            ClientTextMessageEntity(
                userKey,
                message.id,
                slaveId,
                message.dialogId,
                message.text,
                message.sendAt,
                message.status,
                message.isNew
            )
        val commonMessage =
            CommonMessageEntity(
                userKey,
                message.id,
                slaveId,
                MessageKind.CLIENT_TEXT,
                message.sendAt
            )
        dao.insertMessage(linkedText, commonMessage)
    }
}
