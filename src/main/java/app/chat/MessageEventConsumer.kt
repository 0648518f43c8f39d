package app.chat

internal class MessageEventConsumer(
    private val conversation: ChatSocketConnection,
    private val eventSource: FileMessage
) : (Progress) -> Unit {

    override fun invoke(progress: Progress) {
        val event = ClientDocProgress(eventSource.id, progress.value)
        N9.n_2.b(conversation.outgoingEvents, event)
    }
}
