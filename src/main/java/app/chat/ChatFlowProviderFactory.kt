package app.chat

object ChatFlowProviderFactory : () -> ChatFlowProvider {

    override operator fun invoke(): ChatFlowProvider {
        val repository = ChatDefaults.serviceLocator.resolve(ChatRepository3::class)
        return ChatFlowProvider(repository)
    }
}
