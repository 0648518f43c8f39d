/*
 * Assembles a ChatSendUseCase3 from six services resolved from the service locator; they are
 * passed by position, so their order must match the constructor's parameters.
 */
package app.chat

object ChatPresenterFactory2 : () -> ChatSendUseCase3 {
    override fun invoke(): ChatSendUseCase3 {
        return ChatSendUseCase3(
            serviceLocator.resolve(MarkerFour::class),
            serviceLocator.resolve(FileStore::class),
            serviceLocator.resolve(EmptyPlaceholder::class),
            serviceLocator.resolve(DateFormatter::class),
            serviceLocator.resolve(FileSaver::class),
            serviceLocator.resolve(ChatFileCacheUseCase::class),
        )
    }
}
