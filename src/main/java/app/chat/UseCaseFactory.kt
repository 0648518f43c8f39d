package app.chat

/**
 * Each call builds a new ChatSessionStarter and resolves ChatRepository2 from the service locator
 * again.
 */
internal object UseCaseFactory: () -> ChatSessionStarter {
    override fun invoke() =
        ChatSessionStarter(
            ChatDefaults.serviceLocator.resolve(ChatRepository2::class)
        )
}
