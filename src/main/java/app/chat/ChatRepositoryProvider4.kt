/*
 * Returns a new ChatHistoryFetcher on each call, built from the MarkerFour dependency resolved
 * through the shared service locator.
 */
package app.chat

/**
 * Подключает провайдер репозитория истории чата (`app.chat.ChatHistoryFetcher`)
 */
internal object ChatRepositoryProvider4 : () -> ChatHistoryFetcher {
    override fun invoke(): ChatHistoryFetcher {
        return ChatHistoryFetcher(
            ChatDefaults.serviceLocator.resolve(MarkerFour::class)
        )
    }
}
