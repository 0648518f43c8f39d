/*
 * Checks the orders store and the updates badge against a FeedStandIn, which supplies a Koin
 * container, sign-in, an online switch, a logger and a network service. The store tests each build
 * a fresh OrdersFeature from an AuthChecker and a GetOrdersInteractor over one OrdersRepository,
 * start it, send intentions and await the states they expect. The badge test first loads
 * ordersDataModule and its logger, network and IO dispatcher bindings into the same Koin. It then
 * runs ChangedEventsInitializer several times, checking and changing the stored orders between
 * runs. The FeedStandIn is closed after each test.
 */
package orders

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import feed2.FeedStandIn
import analytics.DebugLogger
import app.core.common.DispatcherType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import org.koin.dsl.module
import platform.NetworkService
import ru.dortavo.mtsliveapp.features.orders.ChangedEventsInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My orders: the list and archive through OrdersRepository, and the updates badge set by the changed-events check at start, against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrdersFeatureTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own FeedStandIn,
     * closed in tearDown.
     */
    private val app = FeedStandIn()
    private val prefs: SharedPreferences =
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("orders", Context.MODE_PRIVATE)
    /**
     * The repository takes its remaining dependency from the FeedStandIn's Koin and keeps its data
     * in the "orders" preferences above.
     */
    private val repository = OrdersRepository(app.koin.get(), prefs)

    @After
    fun tearDown() = app.close()

    /**
     * A new store on every call; both the auth check and the interactor read from the same
     * FeedStandIn.
     */
    private fun feature() = OrdersFeature(AuthChecker(app.koin.get()), GetOrdersInteractor(repository, app.logger, app.network))

    /** Starts the store and waits until it takes intentions (its intention flow keeps none). */
    private fun start(store: OrdersFeature) = app.run(store).also { Thread.sleep(500) }

    /**
     * Each inner list holds the address values of one order group, in order; the cast makes the
     * test fail on any state other than Content.
     */
    private fun titles(orders: OrdersState) = (orders as OrdersState.Content).orders.map { group -> group.map { it.address } }

    @Test
    fun `a customer's upcoming orders and archive load by event`() {
        app.signIn("orders-1")
        val store = feature()
        start(store)
        app.send(store, OrdersFeature.Intention.CheckAuth)
        // CheckAuth for a signed-in customer loads the upcoming orders into the actual field.
        val actual = app.await(store) { it.actual is OrdersState.Content }
        assertTrue(actual.isAuthorized)
        // Two groups are expected: the first holds the Symphony Night order, the second the Hamlet
        // one.
        assertEquals(listOf(listOf("Symphony Night"), listOf("Hamlet")), titles(actual.actual))
        // The second group has exactly one order, and its count of 3 matches its 3 points.
        val order = (actual.actual as OrdersState.Content).orders[1].single()
        assertEquals(3, order.count)
        assertEquals(3, order.points.size)
        // Switching to the archive fills the separate archive field and records the type in
        // ordersType.
        app.send(store, OrdersFeature.Intention.ChangeOrdersType(RouteStatus.Archive))
        val archive = app.await(store) { it.archive is OrdersState.Content }
        assertEquals(RouteStatus.Archive, archive.ordersType)
        assertEquals(listOf(listOf("Symphony Night")), titles(archive.archive))
    }

    @Test
    fun `a guest sees the sign-in state and offline shows an error`() {
        val store = feature()
        val news = start(store)
        app.send(store, OrdersFeature.Intention.CheckAuth)
        // Login while no one is signed in is answered with the ShowAuth news.
        app.send(store, OrdersFeature.Intention.Login)
        app.await(store) { news.contains(OrdersFeature.News.ShowAuth) }
        assertFalse(store.value.isAuthorized)
        app.signIn("orders-2")
        // Signed in but offline, the next CheckAuth ends in Error rather than Content.
        app.online = false
        app.send(store, OrdersFeature.Intention.CheckAuth)
        app.await(store) { it.actual is OrdersState.Error }
    }

    @Test
    fun `an archive refreshed after a failed load that fails again shows the error, not a loader`() {
        app.signIn("orders-1")
        // Offline before the store starts, so the first archive load can only fail.
        app.online = false
        val store = feature()
        start(store)
        app.send(store, OrdersFeature.Intention.ChangeOrdersType(RouteStatus.Archive))
        app.await(store) { it.archive is OrdersState.Error }
        app.send(store, OrdersFeature.Intention.Refresh)
        // A refresh that fails again may produce no new state to await, so the test waits a fixed
        // half second, then requires the Error to remain and isRefreshing to be false.
        Thread.sleep(500)
        assertTrue(store.value.toString(), store.value.archive is OrdersState.Error && !store.value.isRefreshing)
    }

    @Test
    fun `new or changed orders raise the updates badge once`() {
        app.signIn("orders-3")
        // These bindings go into the FeedStandIn's Koin before the first initializer run.
        app.koin.loadModules(listOf(ordersDataModule, module {
            single<DebugLogger> { app.logger }
            single<NetworkService> { app.network }
            single<CoroutineDispatcher>(named(DispatcherType.IO)) { Dispatchers.IO }
        }))
        val context = ApplicationProvider.getApplicationContext<Context>()
        val badge = app.koin.get<OrdersRepository2>()
        ChangedEventsInitializer().create(context)
        // The first run finds 2 orders that nothing has seen before, stores them and raises the
        // badge.
        assertTrue(badge.hasArchivedOrders())
        assertEquals(2, badge.getOrders().size)
        badge.clearOrders()
        ChangedEventsInitializer().create(context)
        // After clearOrders, a run that finds the same orders must leave the badge down.
        assertFalse(badge.hasArchivedOrders())
        // An order known here that the server no longer lists counts as a change too.
        val known = badge.getOrders()
        // Prefixing "0" gives every stored order an id the server does not list (an id "12"
        // becomes "012").
        badge.setOrders(known.map { it.copy(orderId = "0" + it.orderId) })
        ChangedEventsInitializer().create(context)
        assertTrue(badge.hasArchivedOrders())
        // After that run the stored ids are the server's ones again, without the prefixed copies.
        assertEquals(known.map { it.orderId }.toSet(), badge.getOrders().map { it.orderId }.toSet())
    }
}
