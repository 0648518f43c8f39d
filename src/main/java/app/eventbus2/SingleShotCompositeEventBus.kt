package app.eventbus2

import androidx.lifecycle.Observer
import app.callback.BroadcastEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Lets a flow be collected straight into the store under eventId.
 */
fun <Event : BroadcastEvent> ItemStore.asFlowCollector(eventId: String): FlowCollector<Event> {
    return object : FlowCollector<Event> {
        override suspend fun emit(value: Event) {
            saveItem(eventId, value)
        }
    }
}

/**
 * Each value is saved in a new coroutine in scope, so onChanged returns before the save finishes.
 */
fun ItemStore.asObserver(scope: CoroutineScope, eventId: String): Observer<BroadcastEvent> = Observer {
    scope.launch { saveItem(eventId, it) }
}

/** The store as the collector end of a binder's connection: each value is saved under eventId. */
fun ItemStore.asObserver(eventId: String): FlowCollector<BroadcastEvent> = asFlowCollector(eventId)

/** The same observer under the name the sign-in dialog's module calls it by. */
fun ItemStore.toObserver(owner: CoroutineScope, outEvent: String): Observer<BroadcastEvent> = asObserver(owner, outEvent)
