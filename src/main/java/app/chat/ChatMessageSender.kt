package app.chat

class ChatMessageSender(private val chatRepository: MarkerFour) : UseCase<String, Unit> {
    suspend fun sendMessage(text: String) {
        // Passes the text through unchanged to sendPendingMessage.
        chatRepository.sendPendingMessage(text)
    }
}
