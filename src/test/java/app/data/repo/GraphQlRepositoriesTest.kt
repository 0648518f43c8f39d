/*
 * Tests the data repositories through the app's apolloModule and repositoryModule, which
 * startRepositories starts in Koin against a fresh test GraphQL server for each test. TestAuth and
 * the ItemSource read this instance's token and toggles through lambdas on every call. A test
 * signs out by setting token to null, and restartWith rebuilds Koin after changing toggles. Work
 * posted to the main thread, such as LifecycleAwareEventBus events, runs only when a test idles
 * the main looper. StartedOwner gives observers a lifecycle that is already STARTED. Some tests
 * load extra modules on top or build repositories by hand from Koin's instances.
 */
package app.data.repo

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.abtest.AbTest
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.content.EventStatus
import app.content.Event
import app.di4.toggleModule
import app.experiments.BranchedExperiment
import app.similarevents.SimilarEventsRepository
import app.similarevents.TypographyTextMeasureUnit
import app.recommendations.RecommendationsRepository
import app.session.AbTestsRepository
import eventdetail.EventDetailRepository
import feed2.feedRepositoryModule
import feeddetail.FeedDetailRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import testing.RecordingLogger
import app.data.api.CatalogSearch
import app.data.api.CustomerDataRepository
import app.data.api.DetailsSource
import app.data.api.DownloadController
import app.data.api.FavoritesSource
import app.data.api.LibraryApi
import app.data.api.PlayerController
import app.data.api.RecordDao
import app.data.api.SeriesSource
import app.data.api.TokenSource
import app.data.api.TrackSearch
import app.data.di.apolloModule
import app.data.di.repositoryModule
import app.domain.event.EventSchedule
import app.domain.event.PersonSchedule
import app.domain.event.VenueSchedule
import app.experiments.PresaleQaToggle
import app.experiments.PromoBadgesQaToggle
import app.session.EnvironmentEndpoints
import app.update.GoneEvent
import app.auth2.IdleState
import com.apollographql.apollo3.exception.ApolloHttpException
import java.util.concurrent.CompletableFuture
import androidx.work.WorkManager
import auth.AuthService
import com.apollographql.apollo3.ApolloClient
import com.sun.net.httpserver.HttpServer
import config.Environment2
import errors.ApiErrorException
import eventbus.LifecycleAwareEventBus
import items.ItemSource
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.data.repo.MineZoDlcRepository
import settings.AppConfig
import testing.restartWorkManager
import stubs.graphql.GraphQlServer

/** The repositories of app/data/repo through the app's ApolloClient, against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class GraphQlRepositoriesTest {
    private lateinit var server: GraphQlServer
    private lateinit var koin: Koin
    /**
     * TestAuth reads this on each request, so setting it to null makes later calls go out without
     * a token.
     */
    private var token: String? = jwt("user-1")
    /**
     * The ItemSource reads this on each items() call; restartWith sets it before Koin is built
     * again.
     */
    private var toggles = emptyList<AbTest>()

    @Before
    fun setUp() {
        server = GraphQlServer.start()
        // The server starts first because the Koin modules need its URL.
        startApp(server.url)
    }

    private fun startApp(graphqlUrl: String) {
        // The lambdas capture this instance, so later changes to token and toggles are seen
        // without rebuilding Koin.
        koin = startRepositories(graphqlUrl, { toggles }) { token }
    }

    @After
    fun tearDown() {
        // Stops Koin and the server and clears the URL property; a test that starts an extra
        // server stops that one itself.
        stopRepositories(server)
    }

    @Test
    fun `search finds events by title in the stored region`() = runBlocking {
        // Region 1 is stored first, and the search is confined to it.
        koin.get<PlayerController>().seekTo(1, "Moscow")
        // searchCatalog returns the events and whether more pages follow; the single match leaves
        // no further page.
        val (events, hasMore) = koin.get<CatalogSearch>().searchCatalog("symphony", emptyList(), 10, 0, null).first().getOrThrow()
        assertEquals(listOf("Symphony Night"), events.map { it.title })
        assertEquals(1001L, events.single().id.value)
        assertEquals(false, hasMore)
    }

    @Test
    fun `event schedule links each session to its payment page`() = runBlocking {
        koin.get<PlayerController>().seekTo(1, "Moscow")
        // The last argument is the payment path prefix, so each session's link is the site base,
        // then that prefix, then the session's eventId.
        val (schedule, _) = koin.get<TrackSearch>().loadTracks(1001, 0, 10, EventStatus.TicketsOnSale, "pay/").first().getOrThrow()
        val first = schedule.first() as EventSchedule
        assertEquals("https://www.showcase.example/pay/${first.eventId}", first.linkToPay)
        // Every session carries a start time.
        assertTrue(schedule.all { it.startDateTime != null })
    }

    @Test
    fun `venue page, its events and the near-venue timestamp`() = runBlocking {
        koin.get<PlayerController>().seekTo(1, "Moscow")
        val venues = koin.get<LibraryApi>()
        val venue = venues.getPlaylists(10).first().getOrThrow()
        assertEquals("Grand Concert Hall", venue.title)
        // Null bounds apply no date window.
        val (events, _) = venues.searchAll(10, null, null, 0, 10).first().getOrThrow()
        assertTrue(events.isNotEmpty())
        // getSettings is null for a venue that was never saved and non-null once savePlaylist has
        // stored it.
        assertEquals(null, venues.getSettings(venue.id))
        venues.savePlaylist(venue)
        assertTrue(venues.getSettings(venue.id) != null)
    }

    @Test
    fun `person page and their events`() = runBlocking {
        // No region is stored first, yet the person and their events are found without one.
        val person = koin.get<SeriesSource>().getSeries(100).first().getOrThrow()
        assertEquals("Ivan Petrov", person.title)
        assertEquals("Conductor and pianist.", person.descriptionPreview)
        val (events, _) = koin.get<SeriesSource>().getEpisodes(100, null, null, 0, 10).first().getOrThrow()
        assertTrue(events.isNotEmpty())
    }

    @Test
    fun `cities are found by name`() = runBlocking {
        val cities = koin.get<FavoritesSource>().getFavorites("Mosc")
        // A partial name matches, and each city maps to its key and display text.
        assertEquals(listOf("1" to "Moscow"), cities.map { it.key to it.text })
    }

    @Test
    fun `promo page by its id`() = runBlocking {
        // The page is looked up by its UUID.
        val page = koin.get<DetailsSource>().fetchDetails("6f1c2a52-1d4b-4a57-9a4e-2d1f0c9b7a01")
        assertEquals("Spring season", page.title)
        assertEquals("Concerts and plays of the season with points back.", page.content)
    }

    @Test
    fun `liking an event sends the user's token, without one nothing is sent and the sign-out goes on the bus`() {
        // While signed in, the call succeeds.
        assertTrue(runBlocking { koin.get<DownloadController>().observeProgress(1001).first().isSuccess })
        token = null
        // The sign-out is handed to the bus on the main thread: the call runs off it.
        val like = CompletableFuture.supplyAsync { runCatching { runBlocking { koin.get<DownloadController>().observeProgress(1001).first().getOrThrow() } } }
        // The wait gives up after 30 s. Each round idles the main looper so that anything the
        // in-flight call posts there can run.
        val end = System.currentTimeMillis() + 30_000
        while (!like.isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // With no token the server answers 401, which reaches the caller as an
        // ApolloHttpException.
        assertEquals(401, (like.get().exceptionOrNull() as ApolloHttpException).statusCode)
        val events = mutableListOf<BroadcastEvent>()
        // The observer subscribes after the sign-out was posted and still receives it, so the bus
        // keeps the event for an observer that arrives in the STARTED state.
        koin.get<LifecycleAwareEventBus>().observeWithLifecycle(sharedEventId(BroadcastEvent::class), StartedOwner()) { events += it }
        // Exactly one event arrives: the sign-out, as IdleState.instance.
        assertEquals(listOf<BroadcastEvent>(IdleState.instance), events)
    }

    @Test
    fun `service provider token for the signed-in user`() = runBlocking {
        // The token comes back non-empty for the signed-in user.
        assertTrue(koin.get<TokenSource>().fetchToken().isNotEmpty())
    }

    /** Starts the repositories again with [toggle] on, in Moscow. */
    private fun restartWith(toggle: AbTest) {
        toggles = listOf(toggle)
        // Koin allows only one started application at a time, so it is stopped before startApp
        // runs again; the GraphQL server stays up.
        stopKoin()
        startApp(server.url)
        // Region 1 is stored again on the rebuilt graph.
        koin.get<PlayerController>().seekTo(1, "Moscow")
    }

    @Test
    fun `the presale toggle brings the presale label to search, schedules and venue pages`() = runBlocking {
        restartWith(PresaleQaToggle(true))
        val presale = "Presale for subscribers"
        // Hamlet is the only search match, and it carries the presale label.
        val (found, _) = koin.get<CatalogSearch>().searchCatalog("hamlet", emptyList(), 10, 0, null).first().getOrThrow()
        assertEquals(presale, found.single().promotions?.presalePromotion)
        val (sessions, _) = koin.get<TrackSearch>().loadTracks(1002, 0, 10, EventStatus.TicketsOnSale, "pay/").first().getOrThrow()
        assertEquals(presale, (sessions.first() as EventSchedule).promotions?.presalePromotion)
        // Person 101's events include Hamlet's.
        val (personEvents, _) = koin.get<SeriesSource>().getEpisodes(101, null, null, 0, 10).first().getOrThrow()
        assertEquals(presale, personEvents.filterIsInstance<PersonSchedule>().first { it.eventTitle == "Hamlet" }.promotions?.presalePromotion)
        val venues = koin.get<LibraryApi>()
        val (venueEvents, _) = venues.searchAll(11, null, null, 0, 10).first().getOrThrow()
        // Every event at venue 11 carries the same presale label, so distinct leaves a single
        // value.
        assertEquals(listOf(presale), venueEvents.map { it.promotions?.presalePromotion }.distinct())
        val (venueSchedule, _) = venues.searchHistory("drama", "theatre", null, null, 0, 10).first().getOrThrow()
        assertEquals(presale, (venueSchedule.first() as VenueSchedule).promotions?.presalePromotion)
    }

    @Test
    fun `the promotion toggle brings the event's promotion to search, schedules and venue pages`() = runBlocking {
        restartWith(PromoBadgesQaToggle(true))
        val promotion = "5% back in points"
        val (found, _) = koin.get<CatalogSearch>().searchCatalog("symphony", emptyList(), 10, 0, null).first().getOrThrow()
        assertEquals(promotion, found.single().promotion)
        val (sessions, _) = koin.get<TrackSearch>().loadTracks(1001, 0, 10, EventStatus.TicketsOnSale, "pay/").first().getOrThrow()
        assertEquals(promotion, (sessions.first() as EventSchedule).promotion)
        val (personEvents, _) = koin.get<SeriesSource>().getEpisodes(100, null, null, 0, 10).first().getOrThrow()
        // associate maps each event title to its promotion, so Chamber Quartet, which has none,
        // gives null while Symphony Night gives the label.
        val byTitle = personEvents.filterIsInstance<PersonSchedule>().associate { it.eventTitle to it.promotion }
        assertEquals(promotion, byTitle["Symphony Night"])
        assertEquals(null, byTitle["Chamber Quartet"])
        val venues = koin.get<LibraryApi>()
        val (venueEvents, _) = venues.searchAll(10, null, null, 0, 10).first().getOrThrow()
        assertEquals(promotion, venueEvents.first { it.title == "Symphony Night" }.promotion)
        val (venueSchedule, _) = venues.searchHistory("grand-hall", "concert-hall", null, null, 0, 10).first().getOrThrow()
        assertEquals(promotion, venueSchedule.filterIsInstance<VenueSchedule>().first { it.eventTitle == "Symphony Night" }.promotion)
    }

    /** The feed's and a collection's repositories as the feed module builds them (with the toggles in force). */
    private fun loadFeed() = koin.loadModules(listOf(feedRepositoryModule, module { factory(named("DeviceId")) { "device-1" } }))

    /** What [label] reads from the feed's collection [title], the personal feed, and collection [id] by id and by its first page. */
    private suspend fun feedLabels(id: Int, title: String, label: (List<Event>) -> String?): List<String?> {
        // The feed module is loaded here, after any restartWith, so it is built with the toggles
        // in force at that point.
        loadFeed()
        val feed = koin.get<RecommendationsRepository>()
        val collection = koin.get<FeedDetailRepository>()
        // One list each comes from the collections page, the personal page, the next-collection
        // call and the collection's first events page, and label reduces each list to one value.
        return listOf(
            feed.fetchCollectionsPage(1, 10, 0).first().getOrThrow().items.first { it.title == title }.events,
            feed.fetchPersonalPage(1)!!.items.single().events,
            collection.nextCollection(id).first().getOrThrow().events,
            collection.getEvents(id.toLong(), 0, 10, emptyList(), null, null).first().getOrThrow().properties,
        ).map(label)
    }

    @Test
    fun `the presale toggle brings the presale label to the feed, a collection, the event page and similar events`() = runBlocking {
        restartWith(PresaleQaToggle(true))
        val presale = "Presale for subscribers"
        fun List<Event>.hamlet() = first { it.title == "Hamlet" }.promotions?.presalePromotion
        // All four sources must give the same label; Theatre is collection 3.
        assertEquals(List(4) { presale }, feedLabels(3, "Theatre") { it.hamlet() })
        // Built by hand from Koin's dependencies, with true as its third argument.
        assertEquals(presale, EventDetailRepository(koin.get(), koin.get(), true).fetch(1002, null).first().getOrThrow().promotions?.presalePromotion)
        // The similar events of 1005 include Hamlet.
        val similar = SimilarEventsRepository(koin.get(), "device-1", false, true).getSimilarEvents(1005, 1, TypographyTextMeasureUnit.Event)
        assertEquals(presale, similar.first().getOrThrow().events.hamlet())
    }

    @Test
    fun `the promotion toggle brings the event's promotion to the feed, a collection and similar events`() = runBlocking {
        restartWith(PromoBadgesQaToggle(true))
        val promotion = "5% back in points"
        fun List<Event>.symphony() = first { it.title == "Symphony Night" }.promotion
        // Collection 2 is Concerts, which holds Symphony Night.
        assertEquals(List(4) { promotion }, feedLabels(2, "Concerts") { it.symphony() })
        // The two boolean flags are the reverse of those in the presale test.
        val similar = SimilarEventsRepository(koin.get(), "device-1", true, false).getSimilarEvents(1008, 1, TypographyTextMeasureUnit.Event)
        assertEquals(promotion, similar.first().getOrThrow().events.symphony())
    }

    @Test
    fun `a collection's last page names the next collection, which is loaded by its id`() = runBlocking {
        koin.get<PlayerController>().seekTo(1, "Moscow")
        loadFeed()
        val collections = koin.get<FeedDetailRepository>()
        // Collection 2 fits on one page, so hasNextPage is false and the page names the next
        // collection instead.
        val page = collections.getEvents(2, 0, 10, emptyList(), null, null).first().getOrThrow()
        assertEquals(false, page.hasNextPage)
        val next = collections.nextCollection(page.nextCollectionId).first().getOrThrow()
        // The next collection, loaded by that id, is Theatre and holds only Hamlet.
        assertEquals("Theatre" to listOf("Hamlet"), next.title to next.events.map { it.title })
    }

    @Test
    fun `the split value set by hand picks each A-B test's branch`() = runBlocking {
        val prefs = koin.get<SharedPreferences>()
        // commit writes the override switch and the value 99 synchronously, so both are in place
        // before the repository reads them.
        prefs.edit().putBoolean("pref_key:should_override_split_value", true).putInt("pref_key:override\u0442_split_value", 99).commit()
        koin.loadModules(listOf(toggleModule))
        val tests = AbTestsRepository(koin.get(), prefs, Dispatchers.IO, RecordingLogger(), koin.get()).getAbTests("user-1").getOrThrow()
        // Split value 99 puts all three A/B tests on the branches listed.
        assertEquals(setOf("similar_events_is_enabled", "new_reviews_enabled", "afisha_region_changed_modal_on"),
            tests.map { (it as BranchedExperiment<*>).branch.value }.toSet())
        // The repository stores the split value it used, here the overridden 99, under the plain
        // key.
        assertEquals(99, prefs.getInt("pref_key:split_value", -1))
    }

    @Test
    fun `the user's audio guides, a venue's guides and adding one`() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // WorkManager is restarted for the test context so that getInstance returns a usable
        // instance.
        restartWorkManager(context)
        val dlcs = MineZoDlcRepository(koin.get(), WorkManager.getInstance(context))
        // The user's own guides are the ones with a customerDlcId.
        val mine = dlcs.queryRecords(null).filter { it.customerDlcId != null }.map { it.title }
        assertEquals(listOf("Modern Art: A Century"), mine)
        // Region "30" has a single guide, which the user does not own yet.
        val kazan = dlcs.queryRecords("30").single()
        assertEquals(null to "City History", kazan.customerDlcId to kazan.title)
        // updateRecord adds the guide for the user and returns it with its new customerDlcId.
        val added = dlcs.updateRecord(kazan.id)
        assertEquals("City History", dlcs.getRecord(added.customerDlcId!!).title)
        // A later query shows the same guide as owned.
        assertEquals(added.customerDlcId, dlcs.queryRecords("30").single().customerDlcId)
    }

    @Test
    fun `a customer venue's page names the guides held there`() = runBlocking {
        val venue = koin.get<LibraryApi>().getProfile("12")
        // The venue lists its guides by their ids.
        assertEquals("Modern Art Museum" to listOf("0c6d9f4e-5b1a-4c1e-8f00-000000000001"), venue.title to venue.dlcIds)
    }

    @Test
    fun `an unknown invitation code is refused with an error the user is shown`() = runBlocking {
        val refused = runCatching { koin.get<CustomerDataRepository>().loadCustomer("NO-SUCH-CODE") }.exceptionOrNull()
        // The refusal arrives as an ApiErrorException with one GraphQL error, whose extensions
        // carry the code.
        val error = (refused as ApiErrorException).errors.single()
        assertEquals("Invitation code not found" to "UE_NOT_FOUND", error.message to error.extensions?.get("code"))
    }

    @Test
    fun `HTTP 410 asks for an app update on the event bus`() {
        // Port 0 lets the OS pick a free loopback port.
        val gone = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every path answers 410 with no body (length -1) and closes the exchange.
        gone.createContext("/") { it.sendResponseHeaders(410, -1); it.close() }
        gone.start()
        try {
            // Koin is rebuilt against this server, while the GraphQL server from setUp stays up
            // until tearDown.
            stopKoin()
            startApp("http://127.0.0.1:${gone.address.port}/")
            // The call itself fails; only its effect on the bus is checked.
            runCatching { runBlocking { koin.get<TokenSource>().fetchToken() } }
            val bus = koin.get<LifecycleAwareEventBus>()
            val events = mutableListOf<BroadcastEvent>()
            // The main looper is idled first so that the event posted while handling the 410
            // reaches the bus.
            shadowOf(Looper.getMainLooper()).idle()
            bus.observeWithLifecycle(sharedEventId(BroadcastEvent::class), StartedOwner()) { events += it }
            assertEquals(listOf<BroadcastEvent>(GoneEvent), events)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            gone.stop(0)
        }
    }

    /**
     * A LifecycleOwner held at STARTED, with a state that never changes, so the bus delivers to
     * its observers at once.
     */
    private class StartedOwner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)

        init {
            lifecycle.currentState = Lifecycle.State.STARTED
        }
    }

    companion object {
        /** A JWT (unsigned, an hour's expiry) naming the user [subject], as the GraphQL client sends it. */
        fun jwt(subject: String) = testing.jwt("""{"sub":"$subject"}""")

        /** The data modules against the GraphQL stand-in at [graphqlUrl], signed in as [token]. */
        fun startRepositories(graphqlUrl: String, toggles: () -> List<AbTest> = { emptyList() }, token: () -> String?): Koin {
            // The GraphQL URL is passed in as a system property, which stays set until
            // stopRepositories clears it.
            System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, graphqlUrl)
            val context = ApplicationProvider.getApplicationContext<Context>()
            // startKoin sets the global Koin, so only one can run at a time; restartWith and the
            // 410 test stop it first.
            return startKoin {
                modules(apolloModule, repositoryModule, module {
                    single<AppConfig> { EnvironmentEndpoints(Environment2.Production) }
                    // TestAuth reads the token lambda on each access.
                    single<AuthService> { TestAuth(token) }
                    single { LifecycleAwareEventBus() }
                    // The "test" preferences file is not cleared by a Koin restart within a test.
                    single<SharedPreferences> { context.getSharedPreferences("test", Context.MODE_PRIVATE) }
                    // items() calls toggles() on every read, so the current list is always the one
                    // seen.
                    single<ItemSource> { object : ItemSource { override fun items() = toggles() } }
                })
            }.koin
        }

        /** Ends what [startRepositories] began: Koin, the stand-in [server] and its URL property. */
        fun stopRepositories(server: GraphQlServer) {
            stopKoin()
            server.stop()
            System.clearProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY)
        }
    }

    /**
     * An AuthService for tests. The token is read from current on each access, and refreshJwt
     * returns the token it was given. Guest and revoke calls fail, and the remaining members do
     * nothing or return fixed values.
     */
    class TestAuth(private val current: () -> String?) : AuthService() {
        override val token: String? get() = current()
        override fun saveToken(token: String?) = Unit
        override suspend fun fetchUrlContent(url: String) = url
        override suspend fun refreshJwt(currentJwt: String) = currentJwt
        override suspend fun loadGuestJwt() = Result.failure<String>(UnsupportedOperationException())
        override suspend fun revokeJwt() = Result.failure<String>(UnsupportedOperationException())
        override fun markAuthenticationSkipped() = Unit
        override fun clearAuthenticationSkipped() = Unit
        override fun isAuthenticationSkipped() = false
        override fun hasAccounts() = false
        override fun buildAuthorizedUrl(url: String) = url
        override fun getOrCreateSessionToken() = "session"
        override fun clearSessionToken() = Unit
    }
}
