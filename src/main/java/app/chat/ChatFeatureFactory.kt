package app.chat

/**
 * Resolves both dependencies and builds a new resolver on every call.
 */
object ChatFeatureFactory : () -> ChatFileUrlResolver {
    override fun invoke(): ChatFileUrlResolver {
        return ChatFileUrlResolver(
            ChatDefaults.serviceLocator.resolve(ChatRepository::class),
            ChatDefaults.serviceLocator.resolve(FileStore::class)
        )
    }
}
