/*
 * Each call builds a new ExitChatViewModelFactory from serviceLocator, passing the resolved exit
 * use case and a Logger from resolveOrNull.
 */
package app.chat

import support.Logger

internal class BcProvider: () -> ExitChatViewModelFactory {

    override fun invoke(): ExitChatViewModelFactory =
        with(serviceLocator) {
            ExitChatViewModelFactory(
                resolve(ExitChatUseCase::class),
                resolveOrNull(Logger::class)
            )
        }
}
