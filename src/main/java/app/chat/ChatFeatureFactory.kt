/*
 * Builds a new ChatFileUrlResolver on each call, taking MarkerFour and FileStore from the shared
 * service locator.
 */
package app.chat

internal object ChatFeatureFactory : () -> ChatFileUrlResolver {
    override fun invoke(): ChatFileUrlResolver {
        return ChatFileUrlResolver(
            ChatDefaults.serviceLocator.resolve(MarkerFour::class),
            ChatDefaults.serviceLocator.resolve(FileStore::class)
        )
    }
}
