package app.chat

import support.Logger

object ChatControllerFactory : () -> ChatSocketEventMapper {
    override fun invoke(): ChatSocketEventMapper {
        val fileStore = serviceLocator.resolve(FileStore::class)
        val dateFormatter = serviceLocator.resolve(DateFormatter::class)
        // Logger is optional: resolveOrNull allows a missing binding and passes null on.
        val logger = serviceLocator.resolveOrNull(Logger::class)
        return ChatSocketEventMapper(
            dateFormatter = dateFormatter,
            fileStore = fileStore,
            logger = logger,
        )
    }
}
