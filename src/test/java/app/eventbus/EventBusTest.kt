/*
 * Tests three buses. RepositoryImpl broadcasts each sent event to every collector.
 * CompositeEventBus, used as an ItemStore, keeps items under ids built from the event class.
 * LifecycleAwareEventBus holds events for an owner that is not yet started and delivers them once
 * it is. Opened and Closed serve as two distinct events.
 */
package app.eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.eventbus2.CompositeEventBus
import app.eventbus2.ItemStore
import eventbus.LifecycleAwareEventBus
import eventbus.asFlow
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class EventBusTest {
    private object Opened : BroadcastEvent
    private object Closed : BroadcastEvent

    @Test
    fun theAppWideBusReachesEveryCollector() = runBlocking {
        val bus: EventBus<BroadcastEvent> = RepositoryImpl()
        // UNDISPATCHED starts each collector at once, so both are subscribed before the first
        // send. Otherwise runBlocking's single thread would run the sends first, and the
        // collectors could miss them.
        val first = async(start = CoroutineStart.UNDISPATCHED) { bus.events.take(2).toList() }
        val second = async(start = CoroutineStart.UNDISPATCHED) { bus.events.first() }
        bus.send(Opened)
        bus.send(Closed)
        // A lost event fails the test after one second instead of hanging it.
        withTimeout(1_000) {
            assertEquals(listOf(Opened, Closed), first.await())
            assertEquals(Opened, second.await())
        }
    }

    @Test
    fun aSharedEventWaitsForTheScreenThatObservesItsId() = runBlocking {
        val store: ItemStore = CompositeEventBus()
        // The id depends only on the event class, so the Closed item saved next goes under a
        // different id.
        val feedId = sharedEventId(Opened::class)
        store.saveItem(feedId, Opened)
        store.saveItem(sharedEventId(Closed::class), Closed)
        // Gives other coroutines on runBlocking's thread a turn before the store is observed.
        yield()
        // Observing one id yields only its own item, Opened, not the Closed saved under the other
        // id.
        assertEquals(Opened, withTimeout(1_000) { store.observeItems(feedId).first() })
    }

    @Test
    fun aStoppedListenerGetsItsEventsOnStart() {
        // createUnsafe skips the main-thread check, so the test thread can move the lifecycle
        // directly.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        // CREATED is below STARTED, so the listener counts as stopped.
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        val bus = LifecycleAwareEventBus()
        val received = mutableListOf<BroadcastEvent>()
        bus.observeWithLifecycle("id", owner) { received += it }
        bus.onResult("id", Opened)
        bus.onResult("id", Closed)
        // Both events are held, not delivered, while the owner is stopped.
        assertEquals(emptyList<BroadcastEvent>(), received)
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        bus.onResult("id", Closed)
        // On STARTED the two held events arrive in order, and the Closed sent afterwards follows
        // them: three in all.
        assertEquals(listOf<BroadcastEvent>(Opened, Closed, Closed), received)
    }

    @Test
    fun aFlowCollectedAgainAfterAStopGetsTheEventsSentWhileStopped() = runBlocking {
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        val bus = LifecycleAwareEventBus()
        // As a screen's binding collects it: while started, cancelled on stop.
        val first = launch(start = CoroutineStart.UNDISPATCHED) { bus.asFlow(owner, "id").collect {} }
        yield()
        // Cancelling the collection stands for the stop.
        first.cancelAndJoin()
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        bus.onResult("id", Opened)
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        // A fresh collection after the restart still receives the Opened sent while no one was
        // collecting.
        assertEquals(Opened, withTimeout(1_000) { bus.asFlow(owner, "id").first() })
    }
}
