/*
 * Returns lazyDependency16 from the shared dependencies, cast to ChatHistoryRepository, and the
 * first access initializes it.
 */
package app.chat

internal class LazyChatProvider(private val dependencies: LazyDependencies) : Function0<ChatHistoryRepository> {
    override fun invoke(): ChatHistoryRepository = dependencies.lazyDependency16.value as ChatHistoryRepository
}
