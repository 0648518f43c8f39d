/*
 * Builds a new ChatMessageSender6 on each invoke. Its repository, file store, id generator and
 * date formatter are resolved from ChatDefaults' service locator.
 */
package app.chat

object ChatServiceProvider3: (() -> ChatMessageSender6) {
    override fun invoke(): ChatMessageSender6 =
        ChatMessageSender6(
            locator.resolve(MarkerFour::class),
            locator.resolve(FileStore::class),
            locator.resolve(EmptyPlaceholder::class),
            locator.resolve(DateFormatter::class),
        )

    private val locator get() = ChatDefaults.serviceLocator
}
