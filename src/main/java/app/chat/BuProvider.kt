/*
 * Each call builds a new ChatSyncAction around the MarkerFour resolved from serviceLocator.
 */
package app.chat

internal class BuProvider: () -> ChatSyncAction {

    override fun invoke(): ChatSyncAction =
        ChatSyncAction(serviceLocator.resolve(MarkerFour::class))
}
