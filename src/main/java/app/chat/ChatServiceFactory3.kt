/*
 * Builds a new ChatFileCacheUseCase on each call, taking its repository and file store from
 * ChatDefaults.container.
 */
package app.chat

object ChatServiceFactory3 : () -> ChatFileCacheUseCase {

    override fun invoke(): ChatFileCacheUseCase {
        val container = ChatDefaults.container
        return ChatFileCacheUseCase(
            container.get(ChatRepository3::class),
            container.get(FileStore::class)
        )
    }
}
