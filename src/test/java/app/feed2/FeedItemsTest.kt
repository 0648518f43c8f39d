/*
 * Each test builds GetFeedItemsInteractor over repositories from the FeedStandIn's Koin graph and
 * takes the first emission of its flow. Results come as a Result of a pair: items and whether more
 * follow. The two paging tests call getFeedItems with (2, 0) and then (2, 2), so pages are two
 * collections long. The last test reads banners, region and nearby venue straight from their
 * repositories.
 */
package app.feed2

import app.collection2.Collection2
import app.collection2.PersonalRecommendation
import app.data.api.PlayerController
import app.data.api.DownloadController
import app.domain.event.GeoPoint
import app.recommendations.RecommendationsRepository
import feed2.FeedStandIn
import feed2.NearVenueRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feed home's data: collections page by page with the user's likes, promo banners, region and venue by location. */
@RunWith(RobolectricTestRunner::class)
class FeedItemsTest {
    private val app = FeedStandIn()
    /**
     * A getter, so each access resolves the repository from the current FeedStandIn's graph.
     */
    private val feed get() = app.koin.get<RecommendationsRepository>()

    @After
    fun tearDown() = app.close()

    /**
     * A new interactor per call. The paging tests build one for each page.
     */
    private fun items() = GetFeedItemsInteractor(feed, app.koin.get(), app.koin.get(), true, app.koin.get(), app.logger, app.network)

    @Test
    fun `collections come page by page and carry the user's likes`() = runBlocking {
        app.signIn("user-7")
        // Awaited before the feed is read: its first result must succeed, or the test fails here.
        app.koin.get<DownloadController>().observeProgress(1008).first().getOrThrow()
        val (first, more) = items().getFeedItems(2, 0).first().getOrThrow()
        assertEquals(listOf("This week", "Concerts"), first.map { (it as Collection2).title })
        assertTrue(more)
        val concerts = first[1] as Collection2
        // For user-7, the first Concerts event is not liked and the second is.
        assertEquals(listOf(false, true), concerts.events.map { it.isLiked })
        val (rest, _) = items().getFeedItems(2, 2).first().getOrThrow()
        // The second page must share no item with the first.
        assertTrue(rest.none { it in first })
    }

    @Test
    fun `a customer's first page starts with the events recommended in the region, which the next page leaves out`() = runBlocking {
        app.signIn("user-8")
        // Called with 3 and "Kazan" before the interactor is built.
        app.koin.get<PlayerController>().seekTo(3, "Kazan")
        val items = items()
        val (first, _) = items.getFeedItems(2, 0).first().getOrThrow()
        // The recommendation comes in addition to the page's two collections: the first page holds
        // three items, and drop(1) leaves the two titles.
        val recommended = first.first() as PersonalRecommendation
        assertEquals(10, recommended.events.size)
        assertEquals(listOf("This week", "Concerts"), first.drop(1).map { (it as Collection2).title })
        val (next, _) = items.getFeedItems(2, 2).first().getOrThrow()
        // The same interactor leaves the recommendation out of later pages.
        assertTrue(next.none { it is PersonalRecommendation })
    }

    @Test
    fun `offline the feed fails with no connection`() = runBlocking {
        app.online = false
        // Offline, the flow emits a failed Result instead of throwing.
        assertTrue(items().getFeedItems(10, 0).first().exceptionOrNull() is errors.NetworkException)
    }

    @Test
    fun `promo banners, region and near venue follow the location`() = runBlocking {
        assertTrue(GetPromoBannersInteractor(feed, app.koin.get(), app.logger)().first().getOrThrow().isNotEmpty())
        // Coordinates in Saint Petersburg map to that region.
        assertEquals("Saint Petersburg", feed.getRegion(GeoPoint(59.93, 30.33)).name)
        val venue = NearVenueRepository(app.koin.get()).observeNearVenue(GeoPoint(55.7601, 37.6089)).first().getOrThrow()
        // The nearest venue to these coordinates is the Grand Concert Hall.
        assertEquals("Grand Concert Hall", venue.title)
    }
}
