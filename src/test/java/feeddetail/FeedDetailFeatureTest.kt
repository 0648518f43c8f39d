package feeddetail

import app.collection2.Collection2
import feed2.FeedStandIn
import org.junit.After
import org.junit.Assert.assertEquals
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
        val loaded = app.await(store) { it.events.isNotEmpty() && it.sortingList.isNotEmpty() && !it.isLoading }
        assertEquals(listOf("Symphony Night", "Chamber Quartet"), loaded.events.map { it.title })
        val cheapest = loaded.sortingList.first { it.title == "Cheapest first" }
        app.send(store, FeedDetailFeature.Intention.UpdateSortType(cheapest))
        app.await(store) { state -> state.events.map { it.title } == listOf("Symphony Night", "Chamber Quartet").reversed() }
    }

    @Test
    fun `a guest who likes an event is asked to sign in`() {
        val store = detail()
        val news = app.run(store)
        val event = app.await(store) { it.events.isNotEmpty() }.events.first()
        app.send(store, FeedDetailFeature.Intention.LikeEvent(event))
        app.await(store) { news.contains(FeedDetailFeature.News.ShowAnonymousLikeAlert) }
    }
}
