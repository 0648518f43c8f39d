package app.chat

class ChatRepositoryRefresher(
    private val chatRepository: ChatRepository3
) : SuspendAction {

    suspend operator fun invoke(urn: Any?): Unit {
        chatRepository.refresh()
    }

    /** Settles the chats before the SDK stops, as the host's view model calls it. */
    suspend fun syncChats() = invoke(null)
}
