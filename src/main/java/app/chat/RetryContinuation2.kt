/*
 * A suspending action that calls the owner's sendMessage with a null message.
 */
package app.chat

internal class RetryContinuation2(
    private val owner: ChatMessageSender3,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        owner.sendMessage(message = null)
    }
}
