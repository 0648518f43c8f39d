package feedsearch

import app.feed.EventLikeMapper
import feed2.FeedStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search results: the events found for a query, in the chosen order, through the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchResultFeatureTest {
    private val app = FeedStandIn()

    @After
    fun tearDown() = app.close()

    /**
     * The store starts with only the query set, and the plain false and empty list are passed as
     * they stand.
     */
    private fun results(query: String) = SearchResultFeature(
        SearchResultFeature.State(query, null, null, emptyList()),
        app.likes(),
        ApolloFeedSearchRepository(app.koin.get()),
        app.logger,
        app.network,
        app.koin.get(),
        false,
        emptyList(),
        GetEventsInteractor(app.koin.get(), app.koin.get()),
        EventLikeMapper(app.koin.get()),
        app.koin.get(),
    )

    @Test
    fun `results come in the chosen sort order`() {
        val store = results("")
        app.run(store)
        // Waits for the sort options as well as the events, because the sort is picked from
        // sortingList.
        val loaded = app.await(store) { it.events.isNotEmpty() && it.sortingList.isNotEmpty() }
        val cheapest = loaded.sortingList.first { it.title == "Cheapest first" }
        app.send(store, SearchResultFeature.Intention.Sorting(cheapest))
        val byLowestPrice = listOf("Modern Art: A Century", "Chamber Quartet", "Symphony Night", "Hamlet")
        // The loaded order must differ from the expected one, otherwise the last wait would pass
        // without any reordering.
        assertTrue(loaded.events.map { it.title } != byLowestPrice)
        app.await(store) { state -> state.currentSorting == cheapest && state.events.map { it.title } == byLowestPrice }
    }

    @Test
    fun `a retry after an offline re-sort loads the first page in the new order`() {
        val store = results("")
        app.run(store)
        val loaded = app.await(store) { it.events.isNotEmpty() && it.sortingList.isNotEmpty() }
        // Going offline before the sort makes the reload fail into isNoInternet.
        app.online = false
        app.send(store, SearchResultFeature.Intention.Sorting(loaded.sortingList.first { it.title == "Cheapest first" }))
        app.await(store) { it.isNoInternet }
        app.online = true
        // Waiting for !isLoading together with the cheapest-first order shows that the retry
        // reloads with the sort picked while offline.
        app.send(store, SearchResultFeature.Intention.Retry)
        val byLowestPrice = listOf("Modern Art: A Century", "Chamber Quartet", "Symphony Night", "Hamlet")
        app.await(store) { state -> !state.isLoading && state.events.map { it.title } == byLowestPrice }
    }

    @Test
    fun `a guest who likes a result is asked to sign in`() {
        // app.signIn is never called, so the like comes from a guest.
        val store = results("Symphony")
        val news = app.run(store)
        val event = app.await(store) { it.events.isNotEmpty() }.events.first()
        app.send(store, SearchResultFeature.Intention.Like(event))
        // The predicate reads the collected news, not the state.
        app.await(store) { news.any { it is SearchResultFeature.ViewEvent.OpenAuth } }
    }

    @Test
    fun `offline the first page shows no connection`() {
        // Offline before the store is built and run, so the very first load fails.
        app.online = false
        val store = results("Symphony")
        app.run(store)
        assertTrue(app.await(store) { it.isNoInternet }.events.isEmpty())
    }
}
