/*
 * Tests CollectionFilterFeature as a store, and the SearchView composable. withStore builds a
 * store over three options with only the first marked, starts it on an unconfined scope and
 * cancels that scope once the block ends. Each test dispatches intentions and waits on the store's
 * states with first, or starts collecting one side effect before dispatching the intention that
 * emits it. The last test hosts SearchView in a Compose rule and checks that after its callback
 * parameter changes, typing reaches only the new callback.
 */
package collectionfilter

import android.view.View
import android.widget.EditText
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.junit4.createComposeRule
import app.content.FilterOption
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R

/** Collection filter picker: search narrows the list, a tap toggles one value, apply hands on every value with its mark. */
@RunWith(RobolectricTestRunner::class)
class CollectionFilterFeatureTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * A minimal FilterOption; data class equality lets the lists of option and mark pairs below
     * compare by title.
     */
    private data class Venue(override val title: String) : FilterOption {
        override val value: String? = title
    }

    private val club = Venue("Jazz Club")
    private val hall = Venue("Concert Hall")
    private val rose = Venue("Red Rose")

    /**
     * Dispatchers.Unconfined starts the store's coroutines on the calling thread, and runBlocking
     * holds the test thread until the block returns. The finally cancels the store's scope even
     * when an assertion throws.
     */
    private fun <T> withStore(multiChoice: Boolean = true, block: suspend CoroutineScope.(CollectionFilterFeature) -> T): T = runBlocking {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Starting marks are Jazz Club true and the other two false; "venue" and "c1" come back in
        // Finish as filterKey and collectionId.
        val store = CollectionFilterFeature("Venues", "venue", multiChoice, listOf(club to true, hall to false, rose to false), "c1")
        store.start(scope)
        try { block(store) } finally { scope.cancel() }
    }

    @Test
    fun `search, toggle and apply hand on all values`() = withStore { store ->
        assertEquals(true, store.value.isVenue)
        // The query has spaces around it and differs in case from "Red Rose", yet the wait below
        // expects exactly that option, so the search trims the query and ignores case.
        store.dispatch(CollectionFilterFeature.Intention.Search2(" rose "))
        // selected holds the options the search leaves, each paired with its current mark.
        store.first { it.selected == listOf(rose to false) }
        store.dispatch(CollectionFilterFeature.Intention.SelectFilter(rose))
        // With multiChoice each tap flips one mark: Red Rose goes from false to true and Jazz Club
        // from true to false, giving false, false, true across the full filters list.
        store.dispatch(CollectionFilterFeature.Intention.SelectFilter(club))
        store.first { it.filters.map { f -> f.second } == listOf(false, false, true) }
        // yield lets the async collector subscribe before Refresh is dispatched.
        val out = async { store.sideEffects.first() }
        yield()
        store.dispatch(CollectionFilterFeature.Intention.Refresh)
        val finish = out.await() as CollectionFilterFeature.Output.Finish
        // Finish carries every option in its original order with its mark, not only the one the
        // search still shows.
        assertEquals(listOf(club to false, hall to false, rose to true), finish.filters)
        assertEquals("venue" to "c1", finish.filterKey to finish.collectionId)
    }

    @Test
    fun `a blank search shows every option again and dismiss closes`() = withStore { store ->
        store.dispatch(CollectionFilterFeature.Intention.Search2("hall"))
        store.first { it.selected == listOf(hall to false) }
        // A query of only spaces counts as blank and brings back all three options in order with
        // their marks unchanged.
        store.dispatch(CollectionFilterFeature.Intention.Search2("  "))
        // withTimeout turns a state that never arrives into a failure after one second instead of
        // a hung test.
        withTimeout(1_000) { store.first { it.selected == listOf(club to true, hall to false, rose to false) } }
        val out = async { store.sideEffects.first() }
        yield()
        store.dispatch(CollectionFilterFeature.Intention.Dismiss)
        assertSame(CollectionFilterFeature.Output.Close, out.await())
    }

    @Test
    fun `a single-choice tap replaces the earlier mark`() = withStore<Unit>(multiChoice = false) { store ->
        store.dispatch(CollectionFilterFeature.Intention.SelectFilter(hall))
        withTimeout(1_000) { store.first { it.filters.map { f -> f.second } == listOf(false, true, false) } }
    }

    @Test
    fun `typing after the search field is bound again reaches only the newest callback, once`() {
        val typed = mutableListOf<String>()
        // Compose state, so assigning a new lambda recomposes SearchView with it.
        var onQuery by mutableStateOf<(String) -> Unit>({ typed += "first $it" })
        lateinit var root: View
        compose.setContent {
            root = LocalView.current
            SearchView(onQueryChanged = onQuery)
        }
        // Swaps the callback after the first composition; the typing below must reach only this
        // one.
        compose.runOnIdle { onQuery = { typed += "second $it" } }
        // setText on the EditText found in the hosting view; the assertion expects a single call,
        // to the second callback, carrying the typed text.
        compose.runOnIdle { root.findViewById<EditText>(R.id.search_edit).setText("jazz") }
        assertEquals(listOf("second jazz"), typed)
    }
}
