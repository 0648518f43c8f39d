package app.chat

/**
 * Геттер состояния жизненного цикла чатовой сессии
 */
internal class ChatStateGetter(private val state: ChatSessionStore) : () -> Any? {
    override fun invoke(): Any? {
        // Reads the current sessionState on each call, not a value captured at construction.
        return state.sessionState
    }
}
