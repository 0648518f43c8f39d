package app.chat

internal object ChatUseCaseProvider : Function0<ChatMessageSyncer> {
    override fun invoke(): ChatMessageSyncer {
        // Builds a new ChatMessageSyncer per call from the resolved chat repository (MarkerFour).
        return ChatMessageSyncer(
            ChatDefaults.serviceLocator.resolve(
                MarkerFour::class,
            ),
        )
    }
}
