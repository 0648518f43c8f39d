/*
 * Creates a new ChatSyncUseCase per call from the locator's MarkerFour.
 */
package app.chat

internal object ChatServiceFactory7: () -> ChatSyncUseCase {
    override fun invoke(): ChatSyncUseCase = ChatSyncUseCase(
        ChatDefaults.serviceLocator.resolve(MarkerFour::class)
    )
}
