/*
 * Saves the outgoing text message locally first, then sends it and returns the send result.
 */
package app.chat

internal class ChatRequestCollector(
    private val owner: ChatRepositoryImpl2,
    private val request: TextMessage3
) {
    suspend operator fun invoke(): Any? {
        // The save runs before the send, so the message is stored even if sending throws.
        owner.clientTextMessageDao.saveMessage(request)
        return owner.sendMessage(request)
    }
}
