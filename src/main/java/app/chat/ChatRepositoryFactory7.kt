/*
 * Builds an UnreadMessagesCounterAdapter on each call around the UnreadCounterRepository resolved
 * from ChatDefaults.serviceLocator.
 */
package app.chat

internal object ChatRepositoryFactory7 : (() -> UnreadMessagesCounterAdapter) {
    override fun invoke(): UnreadMessagesCounterAdapter {
        return UnreadMessagesCounterAdapter(ChatDefaults.serviceLocator.resolve(UnreadCounterRepository::class))
    }
}
