package app.chat

class ChatMessageFetcher(private val chatRepository: ChatRepository2
) : SuspendAction<String, Unit> {
    /**
     * params goes unchanged to loadMessage; nothing is returned.
     */
    override suspend fun execute(params: String) {
        chatRepository.loadMessage(params)
    }
}
