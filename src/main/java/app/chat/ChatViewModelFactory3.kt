/*
 * Builds a new ChatListLoader from the locator's MarkerFour on every call.
 */
package app.chat

object ChatViewModelFactory3 : () -> ChatListLoader {
    override fun invoke(): ChatListLoader {
        return ChatListLoader(ChatDefaults.serviceLocator.resolve(MarkerFour::class))
    }
}
