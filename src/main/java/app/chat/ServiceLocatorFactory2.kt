/*
 * Creates a new ChatFileUploadUseCase on every call, resolving both of its dependencies from
 * ChatDefaults.locator.
 */
package app.chat

internal object ServiceLocatorFactory2 : () -> ChatFileUploadUseCase {
    override fun invoke(): ChatFileUploadUseCase {
        val locator = ChatDefaults.locator
        return ChatFileUploadUseCase(
            locator.resolve(MarkerFour::class),
            locator.resolve(FileStore::class)
        )
    }
}
