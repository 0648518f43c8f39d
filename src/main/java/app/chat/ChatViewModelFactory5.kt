package app.chat

/**
 * Builds a ChatFileDuplicateChecker from dependencies resolved in the default container.
 */
internal val ChatViewModelFactory5 = {
    ChatFileDuplicateChecker(
        context = ChatDefaults.container.resolve(),
        chatFileUtils = ChatDefaults.container.resolve(),
        dispatchers = ChatDefaults.container.resolve(),
        dateTimeHelper = ChatDefaults.container.resolve()
    )
}
