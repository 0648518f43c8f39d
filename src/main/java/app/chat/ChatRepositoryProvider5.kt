/*
 * Creates a new ChatMessageSender5 on every call, using the container's MarkerFour.
 */
package app.chat

object ChatRepositoryProvider5 : () -> ChatMessageSender5 {
    override fun invoke(): ChatMessageSender5 {
        val resolved = ChatDefaults.container.resolve(MarkerFour::class)
        return ChatMessageSender5(resolved)
    }
}
