/*
 * Deletes the client text message with the given id through the repository's DAO.
 */
package app.chat

suspend fun insertMessageCoroutine(repository: ChatRepository3, messageId: String) {
    repository.clientTextMessageDao.delete(messageId)
}
