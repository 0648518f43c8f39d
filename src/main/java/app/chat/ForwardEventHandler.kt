/*
 * Forwards each progress update for one file message to the socket's outgoing event channel,
 * tagged with that file's id; trySendBlocking blocks the caller until the channel accepts.
 */
package app.chat

import kotlinx.coroutines.channels.trySendBlocking

internal class ForwardEventHandler(
    private val chat: ChatSocketConnection,
    private val file: FileMessage,
) : (Progress) -> Unit {

    override fun invoke(progress: Progress) {
        chat.outgoingEvents.trySendBlocking(ClientDocProgress(file.id, progress))
    }
}
