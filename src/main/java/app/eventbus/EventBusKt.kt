/*
 * Turns an EventBus into Flow and Observer adapters that forward each value to its send. The
 * FlowCollector adapter sends inside the collecting coroutine, while the Observer adapters and
 * sendEvent launch a new coroutine per event, so the caller never waits for delivery.
 */
package app.eventbus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

fun <Event: Any?> EventBus<Event>.asFlowCollector(): FlowCollector<Event> = FlowCollector { send(it) }

/**
 * Each event gets its own launch in scope, so once scope is cancelled, later events are not sent.
 */
fun <Event: Any?> EventBus<Event>.asObserver(scope: CoroutineScope): Observer<Event> {
    return Observer { event ->
        scope.launchSend(this, event)
    }
}

private fun <Event: Any?> CoroutineScope.launchSend(
    eventBus: EventBus<Event>,
    event: Event
) {
    launch {
        eventBus.send(event)
    }
}

/**
 * Uses the owner's lifecycleScope, so a pending send is cancelled when that lifecycle is
 * destroyed.
 */
fun <Event: Any?> EventBus<Event>.sendEvent(lifecycleOwner: LifecycleOwner, event: Event) {
    lifecycleOwner.lifecycleScope.launch {
        send(event)
    }
}

/** The bus as the collector end of a binder's connection: each value is sent to it. */
fun <Event: Any?> EventBus<Event>.asObserver(): FlowCollector<Event> = asFlowCollector()

fun <Event: Any?> EventBus<Event>.asScopedObserver(scope: CoroutineScope): Observer<Event> = asObserver(scope)

/**
 * Gives this top-level overload the JVM name scopedObserverOf for Java callers.
 */
@JvmName("scopedObserverOf")
fun <Event: Any?> asScopedObserver(owner: EventBus<Event>, lifecycleScope: CoroutineScope): Observer<Event> =
    owner.asObserver(lifecycleScope)
