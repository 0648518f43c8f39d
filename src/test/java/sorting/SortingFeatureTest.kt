/*
 * Drives SortingFeature through its intentions in a running store with two orders, checking the
 * marks in its state and the side effects it emits on Confirm and Dismiss.
 */
package sorting

import app.content.SortOption
import app.content.Status2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** Sort picker: the current order starts marked, a tap moves the mark, confirm hands on the marked order. */
class SortingFeatureTest {
    private class Order(override val title: String) : SortOption {
        override val key: String? = title
        override val status: Status2? = null
    }

    private val byDate = Order("By date")
    private val byPrice = Order("By price")

    /**
     * Runs the store on an Unconfined scope, so its launched work starts at once on the calling
     * thread, and cancels that scope afterwards, pass or fail, so none of it outlives the test.
     */
    private fun <T> withStore(selected: SortOption?, block: suspend CoroutineScope.(SortingFeature) -> T): T = runBlocking {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val store = SortingFeature(listOf(byDate, byPrice), selected)
        store.launchIn(scope)
        try { block(store) } finally { scope.cancel() }
    }

    @Test
    fun `the picked order is marked alone and confirmed`() = withStore(Order("By date")) { store ->
        assertEquals(listOf(true, false), store.value.sortSelectors.map { it.second })
        store.handleIntention(SortingFeature.Intention.ItemSelected(byPrice))
        store.first { it.sortSelectors.map { s -> s.second } == listOf(false, true) }
        // Under runBlocking the async body starts only when this coroutine suspends, so the yield
        // lets it subscribe before the intention is sent.
        val out = async { store.sideEffects.first() }
        yield()
        store.handleIntention(SortingFeature.Intention.Confirm)
        assertSame(byPrice, (out.await() as SortingFeature.SideEffect.SortSelected).selectedSort)
    }

    @Test
    fun `dismiss closes without a choice`() = withStore(null) { store ->
        val out = async { store.sideEffects.first() }
        yield()
        store.handleIntention(SortingFeature.Intention.Dismiss)
        assertSame(SortingFeature.SideEffect.Dismissed, out.await())
        assertEquals(listOf(false, false), store.value.sortSelectors.map { it.second })
    }

    @Test
    fun `confirm with no order marked leaves the picker working`() = withStore(null) { store ->
        val out = async { store.sideEffects.first() }
        yield()
        // Confirm with nothing marked emits no side effect, so the first one collected must be the
        // Dismissed that follows; the timeout turns a stuck store into a failure instead of a
        // hang.
        store.handleIntention(SortingFeature.Intention.Confirm)
        store.handleIntention(SortingFeature.Intention.Dismiss)
        assertSame(SortingFeature.SideEffect.Dismissed, withTimeout(5_000) { out.await() })
    }
}
