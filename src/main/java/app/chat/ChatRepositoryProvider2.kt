package app.chat

object ChatRepositoryProvider2 : () -> ChatMessageFetcher {

    override operator fun invoke(): ChatMessageFetcher {
        val repository = ChatDefaults.serviceLocator.resolve(ChatRepository3::class)
        return ChatMessageFetcher(repository)
    }
}
