/*
 * Builds a new ChatSessionCloser on each call from two dependencies resolved through the shared
 * service locator.
 */
package app.chat

/**
 * Создаёт [ChatSessionCloser] из зависимостей локатора сервисов.
 */
internal object ChatPresenterFactory4 : () -> ChatSessionCloser {
    override fun invoke(): ChatSessionCloser {
        val locator = ChatDefaults.serviceLocator
        return ChatSessionCloser(
            locator.resolve(MarkerFour::class),
            locator.resolve(EmptyPlaceholder::class)
        )
    }
}
