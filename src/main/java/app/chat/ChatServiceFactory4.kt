/*
 * Builds a new ChatFileService on each call from the shared service locator, with the date helper
 * and file store required and the logger optional.
 */
package app.chat

import support.Logger

object ChatServiceFactory4 : Function0<ChatFileService> {
    override fun invoke(): ChatFileService {
        val serviceLocator: ServiceLocator = ChatDefaults.serviceLocator
        val dateFormatter: ChatDateTimeHelper = serviceLocator.resolve<ChatDateTimeHelper>(ChatDateTimeHelper::class)
        val fileStore: FileStore = serviceLocator.resolve<FileStore>(FileStore::class)
        return ChatFileService(dateFormatter, fileStore, serviceLocator.resolveOrNull(Logger::class))
    }
}
