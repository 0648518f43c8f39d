/*
 * Use case that hands the given text to the repository's pending-message send.
 */
package app.chat

class ChatMessageSender(private val chatRepository: MarkerFour) : UseCase<String, Unit> {
    override suspend fun invoke(text: String) {
        chatRepository.sendPendingMessage(text)
    }
}
