package app.chat

class ChatMessageSender(private val chatRepository: ChatRepository) : UseCase<String, Unit> {
    override suspend fun sendMessage(text: String) {
        // Passes the text through unchanged to sendPendingMessage.
        chatRepository.sendPendingMessage(text)
    }
}
