package app.chat

class UnreadMessagesCounterAdapter(
    private val unreadMessagesCounterRepository: ChatCallback2
) : SuspendAction {
    override suspend operator fun invoke(params: Any?) {
        throw NullPointerException()
    }
}
