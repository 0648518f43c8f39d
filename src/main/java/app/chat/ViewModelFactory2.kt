/*
 * Builds a new ChatMessageSender4 on every call, from three dependencies resolved from the shared
 * service locator at call time.
 */
package app.chat

internal object ViewModelFactory2 : () -> ChatMessageSender4 {
    override fun invoke(): ChatMessageSender4 {
        val sl = ChatDefaults.serviceLocator
        return ChatMessageSender4(
                sl.resolve(MarkerFour::class),
                sl.resolve(DateFormatter::class),
                sl.resolve(EmptyPlaceholder::class)
        )
    }
}
