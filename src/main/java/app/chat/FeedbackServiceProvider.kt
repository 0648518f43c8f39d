package app.chat

object FeedbackServiceProvider : () -> ChatHistoryCleaner {
    override fun invoke(): ChatHistoryCleaner {
        val locator = ChatDefaults.locator
        // All four dependencies are required; argument order must match ChatHistoryCleaner's
        // constructor parameters.
        return ChatHistoryCleaner(
            locator.resolve(HistoryRepository::class) as HistoryRepository,
            locator.resolve(MarkerFour::class) as MarkerFour,
            locator.resolve(ChatListener::class) as ChatListener,
            locator.resolve(ChatPreferences::class) as ChatPreferences
        )
    }
}
