/*
 * Builds a new chat interactor on each call from the repository and file store the service
 * locator's container resolves.
 */
package app.chat

object ChatInteractorFactory : Function0<ChatInteractor> {

    override fun invoke(): ChatInteractor {
        val container = ServiceLocator.container
        val repository = container.resolve(ChatRepository::class) as ChatRepository
        val fileStore = container.resolve(FileStore::class) as FileStore
        return ChatInteractor(repository, fileStore)
    }
}
