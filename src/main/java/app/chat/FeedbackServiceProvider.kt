/*
 * Each call builds a new ChatHistoryCleaner, passing it four dependencies resolved from the
 * ChatDefaults locator in constructor order.
 */
package app.chat

object FeedbackServiceProvider : () -> ChatHistoryCleaner {
    override fun invoke(): ChatHistoryCleaner {
        val locator = ChatDefaults.locator
        return ChatHistoryCleaner(
            locator.resolve(HistoryRepository::class),
            locator.resolve(MarkerFour::class),
            locator.resolve(ChatListener::class),
            locator.resolve(ChatPreferences::class)
        )
    }
}
