/*
 * Deletes one system message by its id, limited to this repository's userKey and slaveId.
 */
package app.chat

suspend fun ChatRepositoryImpl.deleteMessage(messageId: String) =
    systemMessageDao.deleteMessage(messageId, userKey, slaveId)
