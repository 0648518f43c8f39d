/*
 * Returns the ServerConfigRepository resolved from the shared service locator on each call.
 */
package app.chat

object ResolveRepositoryProvider : () -> ServerConfigRepository {
    override fun invoke(): ServerConfigRepository {
        return ChatDefaults.serviceLocator.resolve(ServerConfigRepository::class)
    }
}
