package app.chat

internal object ChatUseCaseProvider : Function0<ChatMessageSyncer> {
    override fun invoke(): ChatMessageSyncer {
        // Builds a new ChatMessageSyncer per call from the resolved ChatRepository2.
        return ChatMessageSyncer(
            ChatDefaults.serviceLocator.resolve(
                MarkerFour::class,
            ),
        )
    }
}
