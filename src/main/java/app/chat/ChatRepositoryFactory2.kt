/*
 * Creates a new ChatUploadSender on each call, backed by the MarkerFour resolved from the shared
 * container.
 */
package app.chat

object ChatRepositoryFactory2 : Function0<ChatUploadSender> {
    override fun invoke(): ChatUploadSender {
        val locator = ChatDefaults.container
        return ChatUploadSender(locator.resolve(MarkerFour::class))
    }
}
