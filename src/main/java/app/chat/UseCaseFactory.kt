package app.chat

/**
 * Each call builds a new ChatSessionStarter and resolves the chat repository (MarkerFour) from the service locator
 * again.
 */
internal object UseCaseFactory: () -> ChatSessionStarter {
    override fun invoke() =
        ChatSessionStarter(
            ChatDefaults.serviceLocator.resolve(MarkerFour::class)
        )
}
