/*
 * Builds a new ChatMessageSenderStub on each call, with its repository resolved as MarkerFour from
 * the shared container.
 */
package app.chat

object ChatInteractorFactory: Function0<ChatMessageSenderStub> {

    override fun invoke(): ChatMessageSenderStub {
        return ChatMessageSenderStub(
            repository = ChatDefaults.container.resolve(MarkerFour::class),
        )
    }
}
