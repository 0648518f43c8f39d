/*
 * Builds a FeedDetailFeature for collection 2, "Concerts", from FeedStandIn's koin container, runs
 * it, and drives it with intentions while awaiting matching states or news. One
 * PropertyRepositoryImpl is shared by EventsInteractor and the feature, so both read through the
 * same repository. The tests cover sorting, paging to the last page, a server error, a guest's
 * like and a full filter round trip. In that round trip the feature's news opens a separate
 * CollectionFilterFeature, whose Finish output is handed back to the detail store.
 */
package feeddetail

import app.collection2.Collection2
import app.content.Status2
import app.data.api.PlayerController
import app.dto.KeyedTitle
import collectionfilter.CollectionFilterFeature
import feed2.FeedStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Collection detail: a collection's events with its sort options and filters, through the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedDetailFeatureTest {
    private val app = FeedStandIn()

    @After
    fun tearDown() = app.close()

    private fun detail(): FeedDetailFeature {
        // Passed both to EventsInteractor and to the feature below, so loading and the feature
        // share one instance.
        val repository = PropertyRepositoryImpl(app.koin.get(), app.koin.get(), false, false)
        return FeedDetailFeature(
            Collection2(2, "Concerts", emptyList(), null, null, null, null),
            EventsInteractor(repository, app.koin.get()),
            app.likes(),
            app.network,
            app.koin.get(),
            repository,
            app.logger,
            EventMapper(app.koin.get()),
            app.koin.get(),
        )
    }

    @Test
    fun `the collection's events load and follow the chosen sort`() {
        val store = detail()
        app.run(store)
        // The sort options arrive apart from the events, so the await needs both before a sort can
        // be picked from the list.
        val loaded = app.await(store) { it.events.isNotEmpty() && it.sortingList.isNotEmpty() && !it.isLoading }
        assertEquals(listOf("Symphony Night", "Chamber Quartet"), loaded.events.map { it.title })
        // Takes the option from the loaded sortingList rather than building one, so its key is one
        // the server knows.
        val cheapest = loaded.sortingList.first { it.title == "Cheapest first" }
        app.send(store, FeedDetailFeature.Intention.UpdateSortType(cheapest))
        // Under the new sort the same two events come back in reverse order.
        app.await(store) { state -> state.events.map { it.title } == listOf("Symphony Night", "Chamber Quartet").reversed() }
    }

    @Test
    fun `reaching the list's end loads the next page after the first, and the last page ends the paging`() {
        // In Kazan the Concerts collection holds 16 events, one more than a page.
        app.koin.get<PlayerController>().seekTo(3, "Kazan")
        val store = detail()
        app.run(store)
        // Exactly 15 after the first load shows a page holds 15 events, with the sixteenth still
        // unloaded.
        val first = app.await(store) { it.events.size == 15 && !it.isLoading }
        assertTrue(first.hasNextPage)
        app.send(store, FeedDetailFeature.Intention.LoadMore)
        val all = app.await(store) { it.events.size > 15 && !it.isLoadingMore }
        // The second page holds the one remaining event (16 − 15 = 1), added after the first
        // page's 15 in their order.
        assertEquals(first.events.map { it.title } + "Arena Night 15", all.events.map { it.title })
        assertFalse(all.hasNextPage)
    }

    @Test
    fun `a page the server answers with errors shows the error state, not an empty list`() {
        val store = detail()
        app.run(store)
        app.await(store) { it.events.isNotEmpty() && !it.isLoading }
        // The stand-in refuses a sort key it doesn't know with a GraphQL error.
        app.send(store, FeedDetailFeature.Intention.UpdateSortType(KeyedTitle("nope", Status2.Asc, "Nope")))
        // Needs isError together with loading finished, so an empty list left behind by the failed
        // page would not satisfy it.
        app.await(store) { it.isError && !it.isLoading }
    }

    @Test
    fun `a guest who likes an event is asked to sign in`() {
        // No signIn, so the customer is a guest.
        val store = detail()
        val news = app.run(store)
        val event = app.await(store) { it.events.isNotEmpty() }.events.first()
        app.send(store, FeedDetailFeature.Intention.LikeEvent(event))
        app.await(store) { news.contains(FeedDetailFeature.News.ShowAnonymousLikeAlert) }
    }

    @Test
    fun `a price picked in the filter picker narrows the events and removing it restores them`() {
        val store = detail()
        val news = app.run(store)
        val price = app.await(store) { it.events.size == 2 && it.collectionFilters.isNotEmpty() }.collectionFilters.first { it.key == "Price" }
        // isSingle = false asks for the multi-select picker, whose options arrive in the news as
        // option and selected pairs.
        app.send(store, FeedDetailFeature.Intention.ChangeCollectionFilter(price, isSingle = false))
        app.await(store) { news.any { it is FeedDetailFeature.News.CollectionFilterShowed } }
        val shown = news.filterIsInstance<FeedDetailFeature.News.CollectionFilterShowed>().single()
        // Rebuilds the picker as its own store from the fields of the news item, as the screen
        // would.
        val picker = CollectionFilterFeature(shown.title, shown.filterKey, true, shown.multiSelectedFilters, shown.collectionId)
        val picked = app.run(picker)
        // Each entry pairs an option with its selected flag. This takes the option whose value is
        // "0-1000".
        val upTo1000 = shown.multiSelectedFilters.first { it.first.value == "0-1000" }.first
        app.send(picker, CollectionFilterFeature.Intention.SelectFilter(upTo1000))
        // Waits until the picker's state shows that option as selected before confirming.
        app.await(picker) { state -> state.filters.any { it.first == upTo1000 && it.second } }
        app.send(picker, CollectionFilterFeature.Intention.Refresh)
        app.await(picker) { picked.isNotEmpty() }
        // single() also asserts that confirming produced exactly one output.
        val finish = picked.single() as CollectionFilterFeature.Output.Finish
        // Hands the picker's result back to the detail store, which reloads with the price filter
        // applied.
        app.send(store, FeedDetailFeature.Intention.UpdateMultiSelectedFilters(finish.filterKey, finish.filters))
        app.await(store) { state -> state.events.map { it.title } == listOf("Chamber Quartet") }
        app.send(store, FeedDetailFeature.Intention.RemoveUpdatedCollectionFilter(null, upTo1000, "Price"))
        // Removing the only selected value empties multiSelectedFilters and brings back both
        // events.
        app.await(store) { it.multiSelectedFilters.isEmpty() && it.events.size == 2 }
    }
}
