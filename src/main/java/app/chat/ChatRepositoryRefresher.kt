package app.chat

internal class ChatRepositoryRefresher(
    private val chatRepository: ChatRepository3
) : SuspendAction<Any?, Unit> {

    override suspend operator fun invoke(urn: Any?): Unit {
        chatRepository.refresh()
    }
}
