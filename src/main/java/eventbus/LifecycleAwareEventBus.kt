package eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.callback.BroadcastEvent
import app.callback.KeyedListener
import app.callback.Listener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class LifecycleAwareEventBus : KeyedListener {

    private val pendingEvents = mutableMapOf<String, MutableList<BroadcastEvent>>()
    private val listeners = mutableMapOf<String, Listener>()

    /**
     * Only a LifecycleBoundListener can get an event at once. Listeners set through putListener
     * never do: their events are always queued.
     */
    override fun onResult(eventId: String, event: BroadcastEvent) {
        // Only a lifecycle-bound listener that has started gets the event at once; otherwise it is queued.
        when (val listener = listeners[eventId]) {
            is LifecycleBoundListener -> if (listener.isAtLeast(Lifecycle.State.STARTED)) {
                listener.onUpdate(event)
            } else {
                // Appending keeps the queue oldest-first, so events replayed on ON_START
                // arrive in the order they were sent.
                pendingEvents.computeIfAbsent(eventId) {
                    mutableListOf()
                }.add(event)
            }

            else -> pendingEvents.computeIfAbsent(eventId) {
                mutableListOf()
            }.add(event)
        }
    }

    /** Returns what unregisters the listener before the owner is destroyed. */
    fun observeWithLifecycle(eventId: String, lifecycleOwner: LifecycleOwner, listener: Listener): () -> Unit {
        val lifecycle = lifecycleOwner.lifecycle

        // A destroyed owner would never emit ON_START or ON_DESTROY, so registering would leave a
        // listener that is never removed.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return {}
        }

        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

                if (event == Lifecycle.Event.ON_START) {
                    // Queued events are replayed to the listener passed here, then dropped, so
                    // each one is delivered once.
                    pendingEvents[eventId]?.forEach(listener::onUpdate)
                    pendingEvents.remove(eventId)
                }

                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this)
                    listeners.remove(eventId)
                }
            }
        }
        lifecycle.addObserver(observer)

        // Replaces any listener already stored under this eventId.
        val bound = LifecycleBoundListener(lifecycle, listener)
        putListener(eventId, bound)
        return { lifecycle.removeObserver(observer); listeners.remove(eventId, bound) }
    }

    fun putListener(eventId: String, listener: Listener) {
        listeners[eventId] = listener
    }
}

fun LifecycleAwareEventBus.asLiveData(
    eventId: String,
    lifecycleOwner: LifecycleOwner
): LiveData<BroadcastEvent> {
    return object : MutableLiveData<BroadcastEvent>() {
        private var registered = false

        /**
         * Registration waits until the LiveData first becomes active, and the bus callback sets value.
         */
        override fun onActive() {
            super.onActive()
            if (!registered) {
                registered = true
                observeWithLifecycle(eventId, lifecycleOwner) {
                    value = it
                }
            }
        }
    }
}

fun LifecycleAwareEventBus.asConsumer(eventId: String): Observer<BroadcastEvent> {
    return Observer { event -> event?.let { onResult(eventId, it) } }
}

fun LifecycleAwareEventBus.asFlow(
    lifecycleOwner: LifecycleOwner,
    inEventId: String
): Flow<BroadcastEvent> {
    // The flow stays open until the collector cancels, which unregisters its listener, so events
    // sent meanwhile wait for the next collector. trySendBlocking waits while the channel buffer is full.
    return callbackFlow {
        val unregister = observeWithLifecycle(inEventId, lifecycleOwner) { event ->
            trySendBlocking(event)
        }
        awaitClose(unregister)
    }
}
