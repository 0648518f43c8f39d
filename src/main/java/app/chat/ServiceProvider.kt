/*
 * Builds a new ChatSyncTrigger on each call, from a MarkerFour resolved through the default
 * service locator.
 */
package app.chat

/**
 * Поставщик [ChatSyncTrigger]
 */
object ServiceProvider : () -> ChatSyncTrigger {
    override fun invoke(): ChatSyncTrigger {
        val serviceLocator = ChatDefaults.serviceLocator
        return ChatSyncTrigger(serviceLocator.resolve(MarkerFour::class))
    }
}
