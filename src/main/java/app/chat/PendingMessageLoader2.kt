/*
 * Fetches a dialog's stored message from the owner's DAO and, if present, sends it via the owner's
 * chat repository.
 */
package app.chat

internal class PendingMessageLoader2(
    private val owner: ChatRepositoryImpl2,
    private val dialogId: String
) {
    suspend fun load() {
        val messageHandler = owner.chatRepository
        val message = owner.operatorImageMessageDao.getMessage(dialogId) ?: return
        messageHandler.sendMessage(message)
    }
}
