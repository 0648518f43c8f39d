/*
 * Builds FavoritesFeature from AuthStateChecker, GetFavoritesInteractor over FavoritesRepository,
 * FeedStandIn's likes and the DownloadController in its Koin. Each test starts the store, sends
 * CheckAuth first, then waits on state or news. The tests cover a signed-in list with its order
 * and an unlike, a refresh that fails offline over a shown list, and a guest who is asked to sign
 * in and later sees an error offline.
 */
package favorites

import app.data.api.DownloadController
import feed2.FeedStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Favourites: the liked upcoming events through FavoritesRepository, and unliking one, against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavoritesFeatureTest {
    private val app = FeedStandIn()

    @After
    fun tearDown() = app.close()

    private fun feature() = FavoritesFeature(
        AuthStateChecker(app.koin.get()),
        GetFavoritesInteractor(FavoritesRepository(app.koin.get()), app.logger, app.network),
        app.likes(),
        app.koin.get<DownloadController>(),
    )

    /**
     * After starting the store, waits a fixed 500 ms before any intention is sent.
     */
    private fun start(store: FavoritesFeature) = app.run(store).also { Thread.sleep(500) }

    /**
     * The cast fails unless the content is the loaded list.
     */
    private fun FavoritesFeature.State.titles() = (content as FavoritesFeature.FavoritesState.Content).items.map { it.title }

    @Test
    fun `liked events are listed by date and an unliked one leaves the list`() {
        // Signing in comes before the likes are toggled.
        app.signIn("fav-1")
        // first() waits for each toggle's first emission, so both likes exist before the store is
        // built.
        runBlocking {
            app.likes().toggleLike(1002, false).first()
            app.likes().toggleLike(1004, false).first()
        }
        val store = feature()
        val news = start(store)
        app.send(store, FavoritesFeature.Intention.CheckAuth)
        val loaded = app.await(store) { it.content is FavoritesFeature.FavoritesState.Content }
        assertTrue(loaded.isAuthorized)
        // The two liked events come in date order: Jazz Evening, then Hamlet.
        assertEquals(listOf("Jazz Evening", "Hamlet"), loaded.titles())
        val jazz = (loaded.content as FavoritesFeature.FavoritesState.Content).items.first()
        app.send(store, FavoritesFeature.Intention.SwitchLike(jazz))
        // After SwitchLike, the event is still listed and is only marked in the disliked list.
        app.await(store) { (it.content as FavoritesFeature.FavoritesState.Content).disliked == listOf(jazz) }
        app.send(store, FavoritesFeature.Intention.Refresh)
        // A Refresh drops the unliked event from the list.
        app.await(store) { !it.isRefreshing && it.titles() == listOf("Hamlet") }
        app.send(store, FavoritesFeature.Intention.ShowOrder(jazz))
        // ShowOrder answers with news carrying the same item.
        app.await(store) { news.contains(FavoritesFeature.News.ShowedEventNews(jazz)) }
    }

    @Test
    fun `a refresh that fails offline over a shown list stops refreshing`() {
        app.signIn("fav-3")
        val store = feature()
        val news = start(store)
        app.send(store, FavoritesFeature.Intention.CheckAuth)
        app.await(store) { it.content is FavoritesFeature.FavoritesState.Content }
        // Going offline only after the list is shown makes the refresh fail over existing content.
        app.online = false
        app.send(store, FavoritesFeature.Intention.Refresh)
        // The failed refresh emits error news and turns refreshing off.
        app.await(store) { news.contains(FavoritesFeature.News.ErrorLoadingOrdersNews) && !it.isRefreshing }
    }

    @Test
    fun `a guest is asked to sign in and offline shows an error`() {
        // No signIn has happened, so the feature starts as a guest.
        val store = feature()
        val news = start(store)
        app.send(store, FavoritesFeature.Intention.CheckAuth)
        app.send(store, FavoritesFeature.Intention.Login)
        // Login as a guest answers with the sign-in news.
        app.await(store) { news.contains(FavoritesFeature.News.ShowAuthNews) }
        app.signIn("fav-2")
        app.online = false
        app.send(store, FavoritesFeature.Intention.CheckAuth)
        // Signed in but offline, CheckAuth ends in the Error content.
        app.await(store) { it.content is FavoritesFeature.FavoritesState.Error }
    }
}
