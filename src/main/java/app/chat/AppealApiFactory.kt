/*
 * Builds a new ChatSendUseCase2 on each call, with its chat repository resolved from the shared
 * service locator.
 */
package app.chat

internal object AppealApiFactory : () -> ChatSendUseCase2 {
    override fun invoke(): ChatSendUseCase2 {
        val locator = ChatDefaults.serviceLocator
        return ChatSendUseCase2(
            chatRepository = locator.resolve(MarkerFour::class)
        )
    }
}
