/*
 * Builds a ChatSocketEventMapper from the service locator; the date formatter must resolve, while
 * the logger is optional and may be null.
 */
package app.chat

import support.Logger

internal object ChatControllerFactory : () -> ChatSocketEventMapper {
    override fun invoke(): ChatSocketEventMapper {
        val dateFormatter = serviceLocator.resolve(DateFormatter::class)
        val logger = serviceLocator.resolveOrNull(Logger::class)
        return ChatSocketEventMapper(
            dateTimeHelper = dateFormatter,
            logger = logger,
        )
    }
}
