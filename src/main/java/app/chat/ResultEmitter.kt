/*
 * Wraps each progress update with the file message's id and sends it to outgoingEvents, blocking
 * the calling thread while the channel is full.
 */
package app.chat

import kotlinx.coroutines.channels.trySendBlocking

internal class ResultEmitter(private val viewModel: ChatSocketConnection, private val sender: FileMessageEntity) : (Progress) -> Unit {
    
    override fun invoke(progress: Progress) {
        val event = OperatorDocProgress(sender.id, progress)
        viewModel.outgoingEvents.trySendBlocking(event)
    }
}
