package app.chat

internal class ChatViewModelFactory : () -> ChatFileSender {

    /**
     * Builds a new ChatFileSender on every call from two serviceLocator lookups.
     */
    override fun invoke() = ChatFileSender(serviceLocator.resolve(), serviceLocator.resolve())
}
