/*
 * Saves a client text message together with its common record, reads it back by id and passes the
 * stored copy to the repository to send.
 */
package app.chat

import java.sql.SQLException

internal class PushMessageAction(
    private val repo: ChatRepositoryImpl2,
    private val message: TextMessage3
) {
    suspend operator fun invoke() = repo.clientTextMessageDao.run {
        val dto = ClientTextMessageEntity(
            userKey,
            message.id,
            slaveId,
            message.dialogId,
            message.text,
            message.sendAt,
            message.status,
            message.isNew
        )
        val tn = CommonMessageEntity(userKey, message.id, slaveId, MessageKind.CLIENT_TEXT, message.sendAt)
        dao.insertMessage(dto, tn)
        // A missing row after the insert ends the action with an SQLException, so nothing is sent.
        val result = findMessageById(message.id) ?: throw SQLException("Something wrong with db")
        repo.sendMessage(result)
    }
}
