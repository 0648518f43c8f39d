package app.eventbus

import app.eventbus2.ItemStore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Events that one side sends and another collects from events.
 */
interface EventBus<Event> {
    val events: Flow<Event>

    suspend fun send(event: Event)
}

/**
 * Each event goes to one collector; events sent before anyone collects wait in the buffer.
 */
open class EventChannel<Event> : EventBus<Event> {
    private val channel = Channel<Event>(Channel.BUFFERED)

    override val events: Flow<Event> = channel.receiveAsFlow()

    override suspend fun send(event: Event) = channel.send(event)
}

/**
 * The app-wide bus: every collector gets each event sent while it collects.
 */
class RepositoryImpl<Event> : EventBus<Event> {
    private val flow = MutableSharedFlow<Event>(extraBufferCapacity = 64)

    override val events: Flow<Event> = flow

    override suspend fun send(event: Event) = flow.emit(event)
}

typealias FlowableEventBus = ItemStore
