/*
 * A progress callback that posts each update for one image as an ImageProgressEvent on the
 * connection's outgoing channel.
 */
package app.chat

import kotlinx.coroutines.channels.trySendBlocking

internal class ResultHandler(    private val host: ChatSocketConnection,
                        private val chatInfo: ImageItem
): (Progress) -> Unit {
    override fun invoke(p1: Progress)
    {

        // Blocks the caller while the channel is full.
        host.outgoingEvents.trySendBlocking(
            ImageProgressEvent(chatInfo.id, p1))
    }

}
