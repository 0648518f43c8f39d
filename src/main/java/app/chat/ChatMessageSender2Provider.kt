/*
 * Builds a new ChatMessageSender2 on each call, using the MarkerFour resolved from the shared
 * service locator.
 */
package app.chat

internal object ChatMessageSender2Provider : () -> ChatMessageSender2 {

    override fun invoke(): ChatMessageSender2 {
        return ChatMessageSender2(ChatDefaults.serviceLocator.resolve(MarkerFour::class))
    }
}
