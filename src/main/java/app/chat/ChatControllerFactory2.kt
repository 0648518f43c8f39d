/*
 * Builds a ChatHistoryRepository from the sender and event listener registered in serviceLocator.
 */
package app.chat

object ChatControllerFactory2 {
    operator fun invoke(): ChatHistoryRepository = ChatHistoryRepository(
        serviceLocator.resolve(MessageSender::class),
        serviceLocator.resolve(ChatEventListener::class),
    )
}
