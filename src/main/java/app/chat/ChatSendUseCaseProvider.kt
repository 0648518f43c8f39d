/*
 * Factory that builds a new ChatSendUseCase on each call, wired to the container's MarkerFour
 * repository.
 */
package app.chat

object ChatSendUseCaseProvider : () -> Any {
    override fun invoke(): Any {
        val container = ChatDefaults.container
        return ChatSendUseCase(
            chatRepository = container.resolve(MarkerFour::class)
        )
    }
}
