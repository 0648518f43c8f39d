/*
 * Fetches the ChatEventListener2 registered in the shared service locator on each call.
 */
package app.chat

object ServiceResolver : () -> ChatEventListener2 {
    override fun invoke(): ChatEventListener2 {
        val locator = ChatDefaults.serviceLocator
        return locator.resolve(ChatEventListener2::class)
    }
}
