/*
 * Drives a small FlowerStore subclass that sums integer intentions. Its initial intentions emit 1,
 * the actor turns each intention into effects, the reducer adds each effect to the state, and the
 * news publisher turns reduced effects into side effects. UnconfinedTestDispatcher runs each
 * launch eagerly, so state and news can be asserted right after start and dispatch without
 * advancing time.
 */
package app.flower

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class FlowerStoreTest {
    /** Adds each intention to the state; says "big" once the sum reaches 3. */
    private class Adding(actor: (Int, Int) -> Flow<Int>) : FlowerStore<Int, Int, Int, String>(
        initialState = 0,
        initialIntentions = { flowOf(1) },
        bootstrapper = actor,
        stateReducer = { effect, state -> state + effect },
        newsPublisher = { _, effect, state -> "big".takeIf { effect != null && state >= 3 } },
    )

    @Test
    fun intentionsAreActedOnReducedAndPublishedUnderTheStoresNames() = runTest(UnconfinedTestDispatcher()) {
        // The actor echoes each intention as a single effect.
        val store = Adding { intention, _ -> flowOf(intention) }
        val news = mutableListOf<String>()
        // The news collector is launched before start, so the news from the initial intention is
        // not missed.
        backgroundScope.launch { store.sideEffects.collect { news += it } }
        store.start(backgroundScope)
        // The initial intention 1 is reduced from 0 to 1. No news yet, since 1 is below 3.
        assertEquals(1, store.value)
        store.dispatch(2)
        // 1 + 2 = 3 reaches the threshold, so "big" is published exactly once.
        assertEquals(3, store.value)
        assertEquals(listOf("big"), news)
    }
}
