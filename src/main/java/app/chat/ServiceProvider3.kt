package app.chat

/** Builds a [ChatAnswerSender] from the shared service locator. */
internal object ServiceProvider3 : () -> ChatAnswerSender {
    override fun invoke(): ChatAnswerSender {
        val locator = ChatDefaults.serviceLocator
        // Each cast throws if the locator returns null or another type.
        return ChatAnswerSender(
            locator.resolve(MarkerFour::class),
            locator.resolve(EmptyPlaceholder::class)
        )
    }
}
