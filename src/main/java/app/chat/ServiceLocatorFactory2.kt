package app.chat

object ServiceLocatorFactory2 : () -> ChatFileUploadUseCase {
    /**
     * Dependencies are resolved on every call, so each invocation builds a new use case.
     */
    override fun invoke(): ChatFileUploadUseCase {
        val locator = ChatDependencies.locator
        return ChatFileUploadUseCase(
            locator.resolve(ChatRepository2::class),
            locator.resolve(FileStore::class)
        )
    }
}
