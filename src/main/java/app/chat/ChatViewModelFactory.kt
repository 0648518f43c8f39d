package app.chat

/**
 * A factory for creating [FileSaver] instances.
 *
 * This factory is used to lazily create a [FileSaver] when it is needed.
 */
object ChatViewModelFactory : Function0<FileSaver> {
    override fun invoke(): FileSaver {
        val container = ChatDefaults.container
        // A cast fails with ClassCastException if the container holds a different type. A new
        // FileSaver is built on every call.
        val repository = container.get(MarkerFour::class)
        val fileUtils = container.get(ChatFileUtils::class)
        return FileSaver(
            chatRepository = repository,
            chatFileUtils = fileUtils,
        )
    }
}
