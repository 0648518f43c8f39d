/*
 * Builds a NetworkErrorMapper with the locator's Logger, or with null.
 */
package app.chat

import support.Logger

internal object ChatRepositoryProvider : () -> NetworkErrorMapper {
    override fun invoke(): NetworkErrorMapper {
        return NetworkErrorMapper(
            logger = ChatDefaults.serviceLocator.resolveOrNull(Logger::class),
        )
    }
}
