package app.chat

/** Marks the operator's text [messageId] read on the server. */
class ChatMessageSyncer(private val chatRepository: MarkerFour) {
    suspend operator fun invoke(messageId: String) = AppealLoader(chatRepository as ChatRepositoryImpl2, messageId)()
}
