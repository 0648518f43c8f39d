/*
 * Builds a FeedViewModel from FeedStandIn's koin container and drives it through FeedStandIn's
 * run, send and await. run starts the store and returns a collection that fills with its commands,
 * send posts an intention, and await blocks until a state matches the predicate and returns that
 * state. The store helper lets a test swap in a location service and the two review repositories,
 * while each interface the path should not touch throws on any call. A delegating
 * RecommendationsRepository records every collections page request into pages, so a test can count
 * how often the feed fetched.
 */
package feed2

import android.content.Context
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.auth2.GetAuthorizedUrlInteractor
import app.auth2.RefreshJwtInteractor
import app.auth2.SeamlessAuthInteractor
import app.collection2.Collection2
import app.data.api.AppReviewRepository
import app.data.api.PlayerController
import app.data.api.RecordDao
import app.deeplink.DeeplinkManager
import app.device.DeviceLocationService
import app.platform.LocationTracker
import app.feed2.AddNearVenueInteractor
import app.feed2.FeedItemsUseCase
import app.feed2.GetFeedItemsInteractor
import app.feed2.GetNearVenueInteractor
import app.feed2.GetPromoBannersInteractor
import app.feed2.GetReviewContentInteractor
import app.feed2.NearVenueRefreshChecker
import app.recommendations.RecommendationsRepository
import com.appsflyer.AppsFlyerLib
import contentrating.ContentReviewRepository
import contentrating2.ContentRatingRepository
import contentrating2.MarkDoNotReviewContentInteractor
import feed.intentions.FeedIntent
import feed.intentions.GetFeedItems
import feed.intentions.UpdateCurrentState
import feed.intentions.OpenPromoBanner
import feed.intentions.AddNearVenue
import feed.intentions.ProcessContentReviewRating
import feed.intentions.RateInAppStore
import app.domain.event.Rating
import androidx.work.WorkManager
import ru.dortavo.mtsliveapp.data.repo.MineZoAppReviewRepository
import ru.dortavo.mtsliveapp.features.contentrating.MarkReviewShownWorker
import ru.dortavo.mtsliveapp.features.contentrating.MtsContentReviewRepository
import testing.restartWorkManager
import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.Location
import app.platform.WeakActivityProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Feed home's store (FeedViewModel with its intention handler) against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelTest {
    /**
     * JUnit 4 builds a new test instance for each method, so each test gets its own FeedStandIn,
     * which tearDown closes again.
     */
    private val app = FeedStandIn()

    /**
     * Runs after each test, whether it passed or failed, so the FeedStandIn is closed before the
     * next test builds its own.
     */
    @After
    fun tearDown() = app.close()

    /**
     * The default location service wraps Robolectric's LocationManager with an activity provider
     * that throws, so any path that needs an activity fails loudly. The review repositories
     * default to throwing proxies, and only the rating tests pass real ones.
     */
    private fun store(location: DeviceLocationService = DeviceLocationService(
        ApplicationProvider.getApplicationContext<Context>().getSystemService(LocationManager::class.java),
        { error("no activity") }, LocationTracker(), app.logger,
    ), reviews: AppReviewRepository = unsupported(AppReviewRepository::class.java),
        contentReviews: ContentReviewRepository = unsupported(ContentReviewRepository::class.java)): FeedViewModel {
        val k = app.koin
        // Tests fetch PlayerController from app.koin again and call stop and seekTo on it,
        // expecting the store built here to see those changes.
        val region = k.get<PlayerController>()
        val ratings = ContentRatingRepository(k.get()) { false }
        // Reads the JDK's Unsafe singleton by reflection. Its allocateInstance builds the
        // SeamlessAuthInteractor below without running a constructor, so none of that class's
        // dependencies are needed and its fields keep their default values.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        // Seamless sign-in only runs for a token that doesn't decode; no link is opened here.
        val seamless = unsafe.allocateInstance(SeamlessAuthInteractor::class.java) as SeamlessAuthInteractor
        // One AuthService goes to the view model and to every interactor below that takes one, so
        // they all read the same session that signIn sets.
        val auth = k.get<auth.AuthService>()
        // The arguments are positional, and each bare k.get() resolves the type of the parameter
        // in its slot, so reordering them changes what koin is asked for. The initial state starts
        // from the controller's current region.
        return FeedViewModel(
            FeedViewModel.State(region.getState()),
            FeedItemsUseCase(k.get(), region, app.network),
            app.likes(),
            app.logger,
            k.get(),
            auth,
            location,
            region,
            reviews,
            contentReviews,
            GetNearVenueInteractor(location, NearVenueRepository(k.get()), app.logger),
            NearVenueRefreshChecker(k.get()),
            AddNearVenueInteractor(k.get(), k.get()),
            GetAuthorizedUrlInteractor(auth, RefreshJwtInteractor(auth, app.logger) { error("no web session") }, seamless, app.logger),
            k.get(),
            unsupported(RecordDao::class.java),
            k.get(),
            GetReviewContentInteractor(ratings, app.logger),
            MarkDoNotReviewContentInteractor(ratings, app.logger),
            app.network,
            false,
            DeeplinkManager(auth, k.get(), false, { null }, { error("no activity") }, AppsFlyerLib.getInstance(), app.logger),
            GetFeedItemsInteractor(object : RecommendationsRepository by k.get<RecommendationsRepository>() {
                // Kotlin class delegation hands every other member to the koin repository. This
                // override records the pair built from offset then limit, and only after the fetch
                // returns, because also does not run when the fetch throws.
                override suspend fun fetchCollectionsPage(userId: Long, offset: Int, limit: Int) =
                    k.get<RecommendationsRepository>().fetchCollectionsPage(userId, offset, limit).also { pages += offset to limit }
            }, k.get(), region, true, auth, app.logger, app.network),
            k.get(),
            GetPromoBannersInteractor(k.get(), region, app.logger),
            { null },
            true,
        )
    }

    /** The collection pages the feed asked for (take, skip). */
    private val pages = java.util.concurrent.CopyOnWriteArrayList<Pair<Int, Int>>()

    /** An interface that the path under test never calls. */
    private fun <T> unsupported(type: Class<T>): T =
        type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("${m.name} not expected") })

    /**
     * Checks a signed-in first load end to end, including that the feed fetched exactly one
     * collections page.
     */
    @Test
    fun `the home feed loads the region's collections, filters and banners`() {
        // Sign-in comes before the store is built and run, so the feed loads for a signed-in
        // customer, which the isAuthenticated check relies on.
        app.signIn("feed-1")
        val store = store()
        app.run(store)
        // Items, filters and banners arrive in separate steps, so waiting on feedItems alone could
        // return a state that still lacks filters or banners.
        val first = app.await(store) { it.feedItems.isNotEmpty() && it.filters.isNotEmpty() && it.promoBanners.isNotEmpty() && !it.isLoading }
        // One page asked for (the store asked again after each of the loading's steps).
        assertEquals(listOf(10 to 0), pages)
        assertTrue(first.isAuthenticated)
        assertFalse(first.isError)
        assertEquals("Moscow", first.region.name)
        val titles = first.feedItems.filterIsInstance<Collection2>().map { it.title }
        assertEquals(listOf("This week", "Concerts", "Theatre", "Museums"), titles)
        // The only page fetched is also the last, so the feed offers no further page.
        assertFalse(first.hasNextPage)
    }

    /**
     * Runs as a guest, since there is no signIn.
     */
    @Test
    fun `a change of city replaces the feed with the new city's first page`() {
        val store = store()
        app.run(store)
        app.await(store) { it.feedItems.isNotEmpty() && !it.isLoading }
        val region = app.koin.get<PlayerController>()
        // Uses the same controller instance the store was built with, so the store sees the region
        // change.
        region.stop()
        // The guest's alert, then the city selector's choice and the feed's resume.
        app.send(store, UpdateCurrentState())
        // The tests give seekTo a number and a city name: 1 for Moscow, 2 for Saint Petersburg and
        // 3 for Kazan.
        region.seekTo(2, "Saint Petersburg")
        app.send(store, UpdateCurrentState())
        val changed = app.await(store) { it.region.name == "Saint Petersburg" && it.feedItems.isNotEmpty() && !it.isLoading }
        assertEquals(listOf("This week", "Concerts", "Theatre"), changed.feedItems.filterIsInstance<Collection2>().map { it.title })
        // Two entries, both the first page: one from the first load and one from the reload for
        // the new city. This shows that the city change restarted paging rather than adding to the
        // old list.
        assertEquals(listOf(10 to 0, 10 to 0), pages)
    }

    @Test
    fun `offline the feed shows no connection and a retry loads it`() {
        // Going offline before the store is built makes the very first load fail for lack of
        // network.
        app.online = false
        val store = store()
        val news = app.run(store)
        app.await(store) { it.isNetworkNotAvailable && !it.isLoading }
        // Search still opens while offline, which the next await confirms through the commands.
        app.send(store, FeedIntent.ShowSearch)
        app.await(store) { news.contains(FeedViewModel.Command2.ShowSearch) }
        app.online = true
        // GetFeedItems acts as the retry once the network is back, and the await below needs the
        // no-network flag cleared as well as items present.
        app.send(store, GetFeedItems)
        app.await(store) { it.feedItems.isNotEmpty() && !it.isNetworkNotAvailable }
    }

    @Test
    fun `a located customer's feed takes the region of the place, then offers the venue nearby, which it adds`() {
        app.signIn("feed-2")
        val context = ApplicationProvider.getApplicationContext<Application>()
        val locationManager = context.getSystemService(LocationManager::class.java)
        // The activity provider for the real location service, which replaces the default one that
        // throws.
        val activities = WeakActivityProvider(context)
        // Creates an activity and takes it through setup, so an activity exists while the location
        // path runs.
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Enables every provider, so the last known fix set below is available whichever provider
        // the service queries.
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
            .forEach { shadowOf(locationManager).setProviderEnabled(it, true) }
        // Next to the stand-in's Blue Note Club in Saint Petersburg.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 59.9356
            longitude = 30.3262
        })
        // Built only after permissions, providers and the fix are in place, so the store's first
        // location read already sees them.
        val store = store(DeviceLocationService(locationManager, activities, LocationTracker(), app.logger))
        val news = app.run(store)

        // No region chosen yet: the feed asks the backend for the region of the place, then the city selector confirms it.
        app.send(store, UpdateCurrentState())
        app.await(store) { it.region.name == "Saint Petersburg" && news.contains(FeedViewModel.Command2.ShowCitySelector) }
        // The region stands now: the next check offers the venue the customer is at.
        app.send(store, UpdateCurrentState())
        app.await(store) { news.any { it is FeedViewModel.Command2.ShowVenueRecommendation } }
        // single() fails if the venue was offered more than once, so this also asserts exactly one
        // offer.
        val offered = news.filterIsInstance<FeedViewModel.Command2.ShowVenueRecommendation>().single()
        assertEquals("Blue Note Club", offered.nearVenue.title)
        // Taken, the venue's code gives the customer its pass and the venue's page opens.
        app.send(store, AddNearVenue(offered.nearVenue))
        app.await(store) { news.any { it is FeedViewModel.Command2.ShowVenue } }
        // The recorded errors become the failure message, so a failed run shows what went wrong.
        assertTrue(app.errors.toString(), app.errors.isEmpty())
    }

    /**
     * Three stars then four: across both ratings, exactly one store rating request must come out.
     */
    @Test
    fun `a rating of four stars asks for the store's, and rating there queues the store review's shown mark`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        restartWorkManager(context)
        val work = WorkManager.getInstance(context)
        // A real review repository over WorkManager, so RateInAppStore queues work that the tag
        // query below can count. Content reviews remain a throwing proxy.
        val store = store(reviews = MineZoAppReviewRepository(work))
        val news = app.run(store)

        app.send(store, ProcessContentReviewRating(Rating.ThreeStars))
        app.send(store, ProcessContentReviewRating(Rating.FourStars))
        app.await(store) { news.contains(FeedViewModel.Command2.RequestAppStoreRating) }
        // Counting rather than checking contains proves that only one of the two ratings asked for
        // the store rating.
        assertEquals(1, news.count { it == FeedViewModel.Command2.RequestAppStoreRating })
        app.send(store, RateInAppStore)
        app.await(store) { news.contains(FeedViewModel.Command2.AppStoreRated) }
        // The mark waits for a network in WorkManager (its run against the backend: BackgroundWorkTest).
        assertEquals(1, work.getWorkInfosByTag(MineZoAppReviewRepository.MarkAppStoreReviewShownWorker::class.java.name).get().size)
    }

    @Test
    fun `the review check marks a customer's ticket TNPS poll shown and offers no sheet for it`() {
        app.signIn("feed-3")
        val context = ApplicationProvider.getApplicationContext<Context>()
        restartWorkManager(context)
        val work = WorkManager.getInstance(context)
        // The real content review repository over koin and WorkManager, so marking a poll shown
        // becomes queued work tagged with MarkReviewShownWorker.
        val store = store(contentReviews = MtsContentReviewRepository(app.koin.get(), work))
        val news = app.run(store)
        app.await(store) { it.feedItems.isNotEmpty() && !it.isLoading }
        // The same stop then UpdateCurrentState pair as in the city test, used here to start the
        // review check.
        app.koin.get<PlayerController>().stop()
        app.send(store, UpdateCurrentState())
        // The stand-in's first rating content is the poll on an attended event's purchase.
        app.await(store) { work.getWorkInfosByTag(MarkReviewShownWorker::class.java.name).get().isNotEmpty() }
        // Checked only after the mark was queued, so a review sheet issued by the same check would
        // already be among the commands.
        assertFalse(news.any { it is FeedViewModel.Command2.ShowContentReview })
    }

    @Test
    fun `a promo banner for an event opens the event's page`() {
        val store = store()
        val news = app.run(store)
        // Waits for a banner that has an alias, then single() also asserts that exactly one banner
        // carries one.
        val banner = app.await(store) { it.promoBanners.any { b -> b.alias != null } }.promoBanners.single { it.alias != null }
        app.send(store, OpenPromoBanner(banner))
        app.await(store) { news.any { it is FeedViewModel.Command2.ShowAlias } }
        assertEquals("modern-art", news.filterIsInstance<FeedViewModel.Command2.ShowAlias>().single().alias)
    }
}
