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
import com.appsflyer.AppsFlyerLib
import contentrating.ContentReviewRepository
import contentrating2.ContentRatingRepository
import contentrating2.MarkDoNotReviewContentInteractor
import feed.intentions.FeedIntent
import feed.intentions.GetFeedItems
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
    private val app = FeedStandIn()

    @After
    fun tearDown() = app.close()

    private fun store(): FeedViewModel {
        val k = app.koin
        val region = k.get<PlayerController>()
        val ratings = ContentRatingRepository(k.get(), false)
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        // Seamless sign-in only runs for a token that doesn't decode; no link is opened here.
        val seamless = unsafe.allocateInstance(SeamlessAuthInteractor::class.java) as SeamlessAuthInteractor
        val auth = k.get<auth.AuthService>()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val location = DeviceLocationService(
            context.getSystemService(LocationManager::class.java), { error("no activity") }, LocationTracker(), app.logger,
        )
        return FeedViewModel(
            FeedViewModel.State(region.getState()),
            FeedItemsUseCase(k.get(), region, app.network),
            app.likes(),
            app.logger,
            k.get(),
            auth,
            location,
            region,
            unsupported(AppReviewRepository::class.java),
            unsupported(ContentReviewRepository::class.java),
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
            GetFeedItemsInteractor(k.get(), k.get(), region, true, auth, app.logger, app.network),
            k.get(),
            GetPromoBannersInteractor(k.get(), region, app.logger),
            { null },
            true,
        )
    }

    /** An interface that the path under test never calls. */
    private fun <T> unsupported(type: Class<T>): T =
        type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("${m.name} not expected") })

    @Test
    fun `the home feed loads the region's collections, filters and banners`() {
        app.signIn("feed-1")
        val store = store()
        app.run(store)
        val first = app.await(store) { it.feedItems.isNotEmpty() && it.filters.isNotEmpty() && it.promoBanners.isNotEmpty() }
        assertTrue(first.isAuthenticated)
        assertFalse(first.isLoading || first.isError)
        assertEquals("Moscow", first.region.name)
        val titles = first.feedItems.filterIsInstance<Collection2>().map { it.title }
        assertEquals(listOf("This week", "Concerts", "Theatre", "Museums"), titles)
        assertFalse(first.hasNextPage)
    }

    @Test
    fun `offline the feed shows no connection and a retry loads it`() {
        app.online = false
        val store = store()
        val news = app.run(store)
        app.await(store) { it.isNetworkNotAvailable && !it.isLoading }
        app.send(store, FeedIntent.ShowSearch)
        app.await(store) { news.contains(FeedViewModel.Command2.ShowSearch) }
        app.online = true
        app.send(store, GetFeedItems)
        app.await(store) { it.feedItems.isNotEmpty() && !it.isNetworkNotAvailable }
    }
}
