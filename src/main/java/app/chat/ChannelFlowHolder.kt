/*
 * Buffers events in an unbounded channel exposed as a flow; observeResult throws away everything
 * pending.
 */
package app.chat

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

internal class ChannelFlowHolder : ChatMarker2 {
    val channel = Channel<Any?>(capacity = Channel.UNLIMITED)
    val flow: Flow<Any?> = channel.receiveAsFlow()
    override val events: Flow<Any?> get() = flow

    override fun observeResult() = drain()

    fun drain() {
        // Stops once tryReceive fails, that is when the channel is empty or closed.
        while (true) {
            if (channel.tryReceive().isSuccess.not()) break
        }
    }
}
