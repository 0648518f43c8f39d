/*
 * Checks the search input store. Filters load when it starts, and each Search2 intention updates
 * the query and the events found. ShowResults publishes one SearchResult news item that carries
 * the query and events at that moment. A store opened with a query searches at once, and offline
 * it reports no connection and leaves the filters empty.
 */
package feedsearch2

import feed2.FeedStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search input: the search screen's filters, events found as the user types, and the results it hands on. */
@RunWith(RobolectricTestRunner::class)
class FeedSearchFeatureTest {
    private val app = FeedStandIn()

    @After
    fun tearDown() = app.close()

    /**
     * The query defaults to empty, and the store starts with isLoading false.
     */
    private fun search(query: String = "") = FeedSearchFeature(
        FeedSearchFeature.State(emptyList(), emptyList(), query, null, emptyList(), isLoading = false),
        FeedSearchRepository(app.koin.get(), app.koin.get()),
        app.koin.get(),
        app.logger,
        app.network,
    )

    @Test
    fun `typing finds events and showing them hands on the results`() {
        val store = search()
        val news = app.run(store)
        // Typing starts only after the filters have loaded.
        val ready = app.await(store) { it.compositeFilters.isNotEmpty() }
        assertTrue(ready.compositeFilters.all { it.title.isNotEmpty() })
        app.send(store, FeedSearchFeature.Intention.Search2("s"))
        // A single letter already becomes the query; the events found for it are not checked.
        assertEquals("s", app.await(store) { it.query == "s" }.query)
        app.send(store, FeedSearchFeature.Intention.Search2("symph"))
        app.await(store) { state -> state.events.map { it.title } == listOf("Symphony Night") }
        app.send(store, FeedSearchFeature.Intention.ShowResults)
        // single() makes any news other than this one SearchResult fail the test.
        val result = app.await(store) { news.isNotEmpty() }.let { news.single() as FeedSearchFeature.News.SearchResult }
        assertEquals("symph", result.query)
        assertEquals(listOf("Symphony Night"), result.events.map { it.title })
    }

    @Test
    fun `a search opened with a query lists its events`() {
        // A query given at construction is searched without any Search2 intention.
        val store = search("symph")
        app.run(store)
        // Also stopping on isUnexpectedError ends the wait on failure, so the next assertion
        // reports the events actually found.
        val found = app.await(store) { it.events.isNotEmpty() || it.isUnexpectedError }
        assertEquals(listOf("Symphony Night"), found.events.map { it.title })
    }

    @Test
    fun `offline the search shows no connection`() {
        app.online = false
        val store = search()
        app.run(store)
        assertTrue(app.await(store) { it.isNoInternetError }.compositeFilters.isEmpty())
    }
}
