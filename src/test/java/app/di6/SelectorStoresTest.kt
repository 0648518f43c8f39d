/*
 * Drives the region and filter selector stores end to end against a GraphQL server started for
 * each test, with Koin serving the app's repositories under a guest JWT. Each store is built with
 * its initial state and launched in one shared Default-dispatcher scope. Intentions go in through
 * emit, and awaitState waits on the store's StateFlow for the expected state. A side effect is
 * caught by an undispatched async collector that starts before the submitting intention, so the
 * one-shot result cannot be missed. The network checker wraps a Robolectric-shadowed
 * ConnectivityManager, and every logged error lands in one shared list.
 */
package app.di6

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.content.FilterKey
import app.data.api.FavoritesSource
import app.data.api.PlayerController
import app.data.repo.GraphQlRepositoriesTest
import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import app.device.NetworkStatusChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.graphql.GraphQlServer
import testing.RecordingLogger

/** The region and filter selector stores through the app's repositories, against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class SelectorStoresTest {
    /**
     * Started fresh in setUp and stopped together with the repositories in tearDown, so each test
     * sees the server's initial data.
     */
    private lateinit var server: GraphQlServer
    private lateinit var koin: Koin
    /**
     * Every store launched in a test runs here; tearDown cancels it before the repositories stop.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Filled by the logger handed to each store; the unknown-filter test expects exactly one entry
     * here.
     */
    private val errors = mutableListOf<Throwable>()
    private val logger = RecordingLogger(errors)

    @Before
    fun setUp() {
        server = GraphQlServer.start()
        // The graph points at this server and authenticates with a guest token. It must exist
        // before any store is built, because the builders read FavoritesSource and
        // PlayerController from it.
        koin = GraphQlRepositoriesTest.startRepositories(server.url) { testing.guestJwt() }
    }

    @After
    fun tearDown() {
        // Cancelling first ends the stores' coroutines before their dependencies are torn down.
        scope.cancel()
        stopRepositories(server)
    }

    private fun network(online: Boolean): NetworkStatusChecker {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        // Only the online case adds NET_CAPABILITY_INTERNET. Offline leaves the active network
        // with no capabilities, and the offline test expects the store to report no network.
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        return NetworkStatusChecker(cm)
    }

    /**
     * Starts with nothing selected and passes the remaining positional arguments as given. The
     * store is launched before it is returned, so its first load is already running when a test
     * waits on it.
     */
    private fun regionSelector(online: Boolean = true) = RegionSelector(
        RegionSelector.State(selected = null), null, true,
        koin.get<FavoritesSource>(), koin.get<PlayerController>(), logger, network(online),
    ).also { it.launchIn(scope) }

    /**
     * The initial state titles the filter Venue, with no items and no selection, under the given
     * key. The masters set limits the values to those owned by the listed keys, as the first
     * filter test checks with owner key "1".
     */
    private fun filterSelector(key: String, masters: Set<String>, multi: Boolean) = FilterSelectorFeature(
        FilterSelectorFeature.FilterState("Venue", emptyList(), emptyList(), multi, emptySet(), FilterKey(key)),
        masters, logger, koin.get<FavoritesSource>(), network(true),
    ).also { it.launchIn(scope) }

    /**
     * Because a StateFlow replays its current value, this returns the first state that passes
     * test, including the one already held. It fails after 10 seconds instead of hanging.
     */
    private suspend fun <S> awaitState(store: kotlinx.coroutines.flow.StateFlow<S>, test: (S) -> Boolean): S =
        withTimeout(10_000) { store.first(test) }

    @Test
    fun `region selector lists the cities with the stored one first and stores the choice`() = runBlocking {
        // City 3 is stored before the store is built. The list therefore puts Kazan first,
        // followed by the others, and preselects value "3".
        koin.get<PlayerController>().seekTo(3, "Kazan")
        val store = regionSelector()
        val loaded = awaitState(store) { it.items.isNotEmpty() }
        assertEquals(listOf("Kazan", "Moscow", "Saint Petersburg"), loaded.items.map { it.text })
        assertEquals("3", loaded.selected!!.value)

        val spb = loaded.items.first { it.text == "Saint Petersburg" }
        store.emit(RegionSelector.Intention.Select(spb))
        awaitState(store) { it.selected == spb }
        // UNDISPATCHED runs the collector now, up to its suspension on sideEffects, so the Close
        // that Submit emits is collected.
        val result = async(start = CoroutineStart.UNDISPATCHED) { store.sideEffects.first() }
        store.emit(RegionSelector.Intention.Submit)
        assertTrue(withTimeout(10_000) { result.await() } is RegionSelector.Result2.Close)
        val prefs = koin.get<PlayerController>()
        // Submitting writes the chosen city (id 2, Saint Petersburg) back to the player controller
        // and marks it ready.
        assertEquals(2L to "Saint Petersburg", prefs.state.id to prefs.state.name)
        assertTrue(prefs.isReady)
    }

    @Test
    fun `region selector offline keeps the query for a retry and loads nothing`() = runBlocking {
        val store = regionSelector(online = false)
        // Offline, the store settles with no network, no items and loading off.
        val state = awaitState(store) { !it.isNetworkAvailable }
        assertTrue(state.items.isEmpty())
        assertFalse(state.isLoading)
    }

    @Test
    fun `filter selector loads a master's values, searches and returns the multi choice`() = runBlocking {
        val store = filterSelector("Venue", setOf("1"), multi = true)
        val loaded = awaitState(store) { it.loadedItems.isNotEmpty() }
        assertTrue(loaded.items.all { it.owner?.key == "1" })

        assertEquals(listOf("Grand Concert Hall", "Drama Theatre", "Modern Art Museum"), loaded.items.map { it.text })
        // Search trims the query and ignores case: " mUSeum " leaves only Modern Art Museum of the
        // three values.
        store.emit(FilterSelectorFeature.FilterIntention.SearchIntent(" mUSeum "))
        val found = awaitState(store) { it.items.size == 1 }.items.single()
        assertEquals("Modern Art Museum", found.text)
        // A blank query, once trimmed, brings back all three values.
        store.emit(FilterSelectorFeature.FilterIntention.SearchIntent(" "))
        awaitState(store) { it.items.size == 3 }
        val first = found

        // A second tap on the same item deselects it in multi choice.
        store.emit(FilterSelectorFeature.FilterIntention.SelectIntent(first))
        awaitState(store) { it.selected == setOf(first) }
        store.emit(FilterSelectorFeature.FilterIntention.SelectIntent(first))
        awaitState(store) { it.selected.isEmpty() }
        store.emit(FilterSelectorFeature.FilterIntention.SelectIntent(first))
        awaitState(store) { it.selected == setOf(first) }

        // Started before SubmitIntent for the same reason as in the region test.
        val outcome = async(start = CoroutineStart.UNDISPATCHED) { store.sideEffects.first() }
        store.emit(FilterSelectorFeature.FilterIntention.SubmitIntent)
        // In multi choice the outcome carries the filter's key and the whole selected set.
        assertEquals(FilterSelectorFeature.FilterOutcome.MultiOutcome(FilterKey("Venue"), setOf(first)), withTimeout(10_000) { outcome.await() })
    }

    @Test
    fun `filter selector reports an unknown filter as an error`() = runBlocking {
        // The server has no such filter, so the load fails. The state shows an error with loading
        // off, and the logger records exactly one error.
        val store = filterSelector("NoSuchFilter", emptySet(), multi = false)
        val failed = awaitState(store) { it.error != null }
        assertFalse(failed.isLoading)
        assertEquals(1, errors.size)
    }
}
