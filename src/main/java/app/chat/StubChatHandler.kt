package app.chat

/**
 * The repository argument is not stored. execute always throws NullPointerException.
 */
class StubChatHandler(chatRepository: MarkerFour) : SuspendAction {
    // Not supported; always throws.
    suspend fun execute(params: Any?): Any? = throw NullPointerException()
}
