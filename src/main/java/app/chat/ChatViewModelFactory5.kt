package app.chat

/**
 * Builds a ChatFileDuplicateChecker from dependencies resolved in the default container.
 */
private val ChatViewModelFactory5 = {
    ChatFileDuplicateChecker(
        applicationContext = ChatDefaults.container.resolve(),
        fileStore = ChatDefaults.container.resolve(),
        eventLogger = ChatDefaults.container.resolve(),
        telemetryLogger = ChatDefaults.container.resolve()
    )
}
