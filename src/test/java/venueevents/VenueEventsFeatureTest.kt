/*
 * Builds VenueEventsFeature over a LibraryApi object serving a fixed list by offset, a switchable
 * network and a silent logger, and starts it at once in an unconfined scope. Each test reads the
 * state flow with first under a 5-second timeout, waiting for a given load state rather than
 * counting emissions. Without a Likes object, auth and the like interactor and mapper come from
 * the host's Koin. tearDown cancels the scope before closing the host.
 */
package venueevents

import analytics.DebugLogger
import app.content.Event
import app.content.NearVenue
import auth.AuthService
import app.data.api.DownloadController
import app.data.api.LibraryApi
import app.data.repo.GraphQlRepositoriesTest.TestAuth
import app.eventbus.EventChannel
import app.feed.EventLikeMapper
import app.feed.ToggleEventLikeInteractor
import app.domain.event.EventId
import app.domain.event.PosterSection
import app.domain.event.ScheduleItem
import app.event.EventGqlModel
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.jwt
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import venuedetails.DetailsScreenHost

/** The venue's events list pages by the loaded count; a failed further page keeps what is shown, and a retry asks for it again; an empty first page is empty. */
@RunWith(RobolectricTestRunner::class)
class VenueEventsFeatureTest {
    /**
     * Its Koin starts lazily, on the first use of host.koin.
     */
    private val host = DetailsScreenHost()
    /**
     * Unconfined runs the store's coroutines on the calling thread until they first suspend.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        scope.cancel()
        host.close()
    }

    /** A venue of [count] events served by offset, with no sessions; [failing] fails the next request once. */
    private class Venue(count: Long = 13) : LibraryApi {
        /**
         * Ids run from 1 to count, titled "Event 1", "Event 2" and so on.
         */
        val events = (1L..count).map { EventGqlModel(EventId(it), "Event $it", null, null, 900, null, "Hall", false, null, null, null, null) }
        /**
         * Holds the skip of every successful call; a failed call adds nothing.
         */
        val skips = mutableListOf<Int>()
        var failing = false

        /**
         * A failure clears the flag, so only the next call fails. A success returns the slice and
         * whether more remain: with 13 events, skip 0 and take 10 give 10 events and true, and
         * skip 10 gives 3 events and false, since 20 is not below 13.
         */
        override fun searchAll(venueId: Int, startDate: ZonedDateTime?, endDate: ZonedDateTime?, skip: Int, take: Int) = flowOf(
            if (failing) Result.failure<Pair<List<Event>, Boolean>>(IllegalStateException("server")).also { failing = false }
            else Result.success(events.drop(skip).take(take) to (skip + take < events.size)).also { skips += skip }
        )

        override fun searchHistory(venueAlias: String, venueKindAlias: String, startDate: ZonedDateTime?, endDate: ZonedDateTime?, skip: Int, take: Int) =
            flowOf(Result.success(emptyList<ScheduleItem>() to false))

        /**
         * Calls that these tests never make throw.
         */
        override suspend fun getProfile(venueId: String) = error("not used")
        override fun getSettings(venueId: String) = error("not used")
        override fun getPlaylists(venueId: Int) = error("not used")
        override fun clearCache() = Unit
        override fun savePlaylist(venue: NearVenue) = Unit
    }

    private val online = object : network.NetworkService {
        override var isOnline = true
        // The capability follows the isOnline flag.
        override val hasInternetCapability get() = isOnline
    }

    private val logger = object : DebugLogger {
        override val tag = "test"
        override fun logMessage(tag: String?, message: String?) = Unit
        override fun formatMessage(tag: String, message: String) = message
        override fun logError(throwable: Throwable) = Unit
    }

    /** A customer's likes, kept here; the server's answer to a like waits for [answer]. */
    private class Likes : DownloadController {
        /**
         * setPaused stores a like and isDownloaded reads it back, returning null for an id never
         * set.
         */
        val liked = mutableMapOf<Long, Boolean>()
        val answer = CompletableDeferred<Unit>()
        override fun cancel(id: Long) = Unit
        override fun setPaused(id: Long, paused: Boolean) { liked[id] = paused }
        override fun isDownloaded(id: Long) = liked[id]
        /**
         * Each collector waits until answer completes, then receives one success.
         */
        override fun observeProgress(id: Long) = flow { answer.await(); emit(Result.success(Unit)) }
    }

    /**
     * With likes given, auth is a customer-role JWT, and the like interactor and mapper use those
     * likes. Both schedule and events interactors read the same venue.
     */
    private fun store(venue: Venue, from: LocalDate? = null, to: LocalDate? = null, likes: Likes? = null) = VenueEventsFeature(
        10, "Grand Concert Hall", "grand-hall", "concert-hall", from, to, PosterSection.REPERTORIE, emptyList(), emptyList(),
        likes?.let { TestAuth { jwt("""{"customer_role":"customer"}""") } } ?: host.koin.get<AuthService>(),
        likes?.let { ToggleEventLikeInteractor(it, scope, EventChannel()) } ?: host.koin.get(), likes?.let(::EventLikeMapper) ?: host.koin.get(),
        VenueScheduleInteractor(venue, logger, online), EventsByVenueInteractor(venue, logger, online),
    ).also { it.start(scope) }

    @Test
    fun `events page by the loaded count and a failed further page is retried`() = runBlocking {
        val venue = Venue()
        val store = store(venue)
        // Waits for the first state whose events are Content with the given pagination.
        suspend fun events(pagination: LoadMoreState) = withTimeout(5_000) {
            store.first { (it.eventsState as? LoadState.Content)?.pagination == pagination }.eventsState as LoadState.Content
        }
        // The first page holds 10 of the 13 events, with more available.
        assertEquals(10, events(LoadMoreState.MoreAvailable).data.size)

        venue.failing = true
        store.dispatch(VenueEventsFeature.Intention.LoadMoreEvents)
        // The failed further page keeps the 10 events on show.
        assertEquals(10, events(LoadMoreState.ErrorMore).data.size)

        store.dispatch(VenueEventsFeature.Intention.RetryEvents)
        // The retry loads the last 3, so all 13 are shown in order.
        assertEquals(venue.events, events(LoadMoreState.AllLoaded).data)
        // The retry asked again from skip 10, the loaded count, and the failed call left no entry.
        assertEquals(listOf(0, 10), venue.skips)
    }

    @Test
    fun `a like answered after the next page has loaded keeps that page`() = runBlocking {
        host.koin // the host's app runs, as tearDown closes it
        val likes = Likes()
        val store = store(Venue(), likes = likes)
        suspend fun events(done: (LoadState.Content<List<Event>, LoadMoreState>) -> Boolean) = withTimeout(5_000) {
            store.first { (it.eventsState as? LoadState.Content)?.let(done) == true }.eventsState as LoadState.Content
        }
        val first = events { it.data.size == 10 }.data.first()
        // The like is sent before the next page is requested, and its answer is held back.
        store.dispatch(VenueEventsFeature.Intention.LikeEvent(first))
        store.dispatch(VenueEventsFeature.Intention.LoadMoreEvents)
        events { it.pagination == LoadMoreState.AllLoaded }
        // Releasing the answer lets the like's result arrive after the second page is in.
        likes.answer.complete(Unit)
        val shown = events { it.data.first().isLiked }
        // The liked state is applied to the full 13-event list, not to the 10 shown when the like
        // was sent.
        assertEquals(13, shown.data.size)
        assertEquals(LoadMoreState.AllLoaded, shown.pagination)
    }

    @Test
    fun `a date range with nothing in it shows both lists as empty`() = runBlocking {
        // A venue with no events, asked for a two-day range.
        val store = store(Venue(0), LocalDate.of(2026, 8, 1), LocalDate.of(2026, 8, 2))
        // Waits until neither list is still Loading.
        val loaded = withTimeout(5_000) { store.first { it.eventsState != LoadState.Loading && it.schedulesState != LoadState.Loading } }
        // An empty result is reported as Empty rather than as Content with no items.
        assertEquals(LoadState.Empty, loaded.eventsState)
        assertEquals(LoadState.Empty, loaded.schedulesState)
    }
}
