package app.chat

/**
 * Ignores the repository and argument; invoke always throws NullPointerException.
 */
class ChatMessageSenderStub(chatRepository: MarkerFour) : SuspendAction {

    override suspend fun invoke(p1: Any?): Any? {
        throw NullPointerException()
    }
}
