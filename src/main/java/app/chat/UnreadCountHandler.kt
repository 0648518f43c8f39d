/*
 * Passes each image upload progress value to the socket's outgoing events, tagged with the image
 * id.
 */
package app.chat

import kotlinx.coroutines.channels.trySendBlocking

internal class UnreadCountHandler(
    private val state: ChatSocketConnection,
    private val info: ImageMessage2
) :
    (Progress) -> Unit {
    override fun invoke(p1: Progress) {
        // trySendBlocking blocks the calling thread until the channel accepts the event or is
        // closed; the result is not checked.
        state.outgoingEvents.trySendBlocking(
            ClientImageProgress(
                id = info.id,
                progress = p1
            )
        )
    }
}
