/*
 * Builds a new ChatHistoryLoader on each call, resolving both repositories from the service
 * locator.
 */
package app.chat

val ChatRepositoryProvider3: () -> ChatHistoryLoader = {
    val sl = ChatDefaults.serviceLocator
    ChatHistoryLoader(
        historyRepository = sl.resolve(),
        chatRepository = sl.resolve()
    )
}
