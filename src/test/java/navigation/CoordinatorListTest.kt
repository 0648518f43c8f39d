/*
 * Checks CoordinatorList. It offers an event to its coordinators in order and stops at the first
 * one that returns true. A coordinator attached with a lifecycle owner is offered events only
 * while that owner is started.
 */
package navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoordinatorListTest {
    private object Event : NavEvent

    private class Taking(private val takes: Boolean) : Navigator() {
        val seen = mutableListOf<NavEvent>()
        /**
         * Returns its fixed answer and records every event it is offered.
         */
        override fun onEvent(event: NavEvent): Boolean = takes.also { seen += event }
    }

    @Test
    fun firstCoordinatorThatTakesTheEventWins() {
        val refusing = Taking(false)
        val taking = Taking(true)
        val after = Taking(true)
        // The refusing coordinator is asked first, the taking one takes the event, and the last is
        // never asked.
        assertTrue(CoordinatorList(refusing, taking, after).process(Event))
        assertEquals(listOf<NavEvent>(Event), refusing.seen)
        assertEquals(listOf<NavEvent>(Event), taking.seen)
        assertTrue(after.seen.isEmpty())
        // When nobody takes the event, process returns false.
        assertFalse(CoordinatorList(Taking(false)).process(Event))
    }

    @Test
    fun screenCoordinatorTakesEventsOnlyWhileItsScreenIsStarted() {
        val owner = object : LifecycleOwner {
            // createUnsafe skips LifecycleRegistry's main-thread checks.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        val list = CoordinatorList()
        val screen = Taking(true)
        owner.registry.currentState = Lifecycle.State.CREATED
        list.attachCoordinator(screen, owner)
        // CREATED is below STARTED, so the screen coordinator is skipped.
        assertFalse(list.process(Event))
        owner.registry.currentState = Lifecycle.State.STARTED
        assertTrue(list.process(Event))
        owner.registry.currentState = Lifecycle.State.CREATED
        assertFalse(list.process(Event))
        owner.registry.currentState = Lifecycle.State.DESTROYED
        // Only the call made while STARTED reached the coordinator.
        assertEquals(1, screen.seen.size)
    }
}
