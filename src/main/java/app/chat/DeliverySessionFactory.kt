/*
 * Builds a new DeliveryFileRemover on each call from the container's ChatRepository and
 * FileManager, cast to those types.
 */
package app.chat

object DeliverySessionFactory : () -> DeliveryFileRemover {

    override fun invoke(): DeliveryFileRemover {
        val container = ChatDefaults.container
        return DeliveryFileRemover(
            container.get(ChatRepository::class) as ChatRepository,
            container.get(FileManager::class) as FileManager
        )
    }
}
