package app.chat

/**
 * Each call builds a new ChatHistoryLoader and resolves both dependencies again from
 * ChatDefaults.serviceLocator.
 */
val ChatRepositoryProvider3: () -> ChatHistoryLoader = {
    val sl = ChatDefaults.serviceLocator
    ChatHistoryLoader(
        userInfo = sl.resolve(),
        chatRepository = sl.resolve()
    )
}
