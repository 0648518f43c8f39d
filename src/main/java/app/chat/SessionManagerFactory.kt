/*
 * Builds a ChatMessageSender3 from the MarkerFour instance registered in serviceLocator.
 */
package app.chat

object SessionManagerFactory {
    operator fun invoke(): ChatMessageSender3 = ChatMessageSender3(
        serviceLocator.resolve(MarkerFour::class)
    )
}
