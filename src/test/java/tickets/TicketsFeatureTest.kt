/*
 * Drives TicketsFeature through FeedStandIn: each test signs in, reads the "Hamlet" order from
 * OrdersRepository, builds a feature, starts it with app.run and feeds it intentions with
 * app.send. It then waits on state or news with app.await and checks the collected news and the
 * store's value. The ImageSource and Preferences objects built in feature() only record what they
 * are handed, in cleared and supportTokens, so the tests can check side effects. The third test
 * wires TicketsRenderer, TicketsBinder and TicketsSideEffectHandler around a ComposeView and
 * presses the refund item in the composed list.
 */
package tickets

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import analytics.ParamsProvider
import analytics.ProfileReporter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.callback.BroadcastEvent
import app.eventbus.EventChannel
import navigation.NavEvent
import navigation.SuspendingConsumer
import org.junit.Rule
import platform.FlowerViewModel
import testing.themedActivity
import ui.TicketAction
import app.auth2.authorizedUrls
import app.data.api.ImageSource
import app.di7.Preferences
import app.feed.ShareTicketInteractor
import auth.AuthService
import feed2.FeedStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import order.ui.GetOrderInteractor
import orders.OrderGqlModel
import orders.OrdersRepository
import orders.Route2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An order's tickets: reload, all tickets, one ticket, share, refund and back through TicketsFeature, against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class TicketsFeatureTest {
    /**
     * An empty compose rule sets no content of its own; it only finds the hierarchy that the third
     * test's ComposeView shows in its own activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Its koin, logger and network feed the repository and interactors below, and tearDown closes
     * it after every test.
     */
    private val app = FeedStandIn()
    private val auth = app.koin.get<AuthService>()
    /**
     * The repository takes its first dependency from the app's Koin and keeps its data in a
     * private preferences file named "tickets".
     */
    private val orders = OrdersRepository(
        app.koin.get(),
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("tickets", Context.MODE_PRIVATE),
    )
    /**
     * Both lists are filled by the objects built in feature(): cleared by clearImages,
     * supportTokens by authorize.
     */
    private val cleared = mutableListOf<String>()
    private val supportTokens = mutableListOf<String>()

    @After
    fun tearDown() = app.close()

    /**
     * Takes only the first emission, throws if it is a failure, flattens the groups and picks the
     * order whose address is "Hamlet"; first throws if there is none.
     */
    private fun order(): Route2 = runBlocking { orders.observeOrderGroups().first().getOrThrow().flatten().first { it.address == "Hamlet" } }

    private fun feature(order: Route2): TicketsFeature {
        val documents = object : ImageSource {
            override suspend fun loadBitmaps(url: String, fileName: String) = emptyList<Bitmap>()
            override fun clearImages(fileUri: String) { cleared += fileUri }
            override suspend fun getImageUrl(url: String) = "file://$url"
        }
        // Only authorize leaves a trace; the FAQ, chat and clear calls do nothing.
        val support = object : Preferences {
            override fun openFaq(ssoGuid: String, faqUrl: String) = Unit
            override fun checkChatAvailability(ssoGuid: String, chatAvailableListener: (Boolean) -> Unit) = Unit
            override fun openChat(ssoGuid: String) = Unit
            override fun clear() = Unit
            override fun authorize(token: String) { supportTokens += token }
        }
        // Every call builds a new feature on the given order, so the second test can make an
        // offline one after going offline.
        return TicketsFeature(order, ShareTicketInteractor(documents), GetOrderInteractor(orders, app.logger, app.network), auth, support, authorizedUrls(auth, app.logger))
    }

    @Test
    fun `an order's tickets open, share, reload and lead to the refund`() {
        app.signIn("tickets-1")
        val order = order()
        val ticket = order.points.first()
        val store = feature(order)
        // The returned list grows as the store emits news and is read after each await.
        val news = app.run(store)
        app.send(store, TicketsFeature.Intention.OpenAllTickets)
        app.send(store, TicketsFeature.Intention.ShowTicketIntention(ticket))
        app.send(store, TicketsFeature.Intention.ShareTicketIntention(ticket))
        app.send(store, TicketsFeature.Intention.ShowRefund)
        // Waiting here orders the steps, so the reload that follows is what clears the refund flag
        // checked below.
        app.await(store) { it.wasRefundRequested }
        app.send(store, TicketsFeature.Intention.UpdateOrder)
        app.await(store) { news.any { it is TicketsFeature.News.OrderGot } }
        assertFalse(store.value.wasRefundRequested)
        // Compared as a set, so the order of the news does not matter; the reload's OrderGot is
        // filtered out. All tickets yields TicketShown with the order's phone field, and the
        // single ticket yields TicketShown with its barcode.
        assertEquals(
            setOf(
                TicketsFeature.News.TicketShown(order.phone!!),
                TicketsFeature.News.TicketShown(ticket.barcode!!),
                TicketsFeature.News.ShowRefund(order),
            ),
            news.filter { it !is TicketsFeature.News.OrderGot }.toSet(),
        )
        // Exactly one image is cleared, and it is the shared ticket's file.
        assertEquals(listOf("file://${ticket.barcode}"), cleared)
        assertEquals(order.orderId, store.value.order.orderId)
    }

    @Test
    fun `without an all-tickets file the ticket is created and the order reloaded, offline it stays`() {
        app.signIn("tickets-2")
        // The cast allows copying the order without its all-tickets file URL.
        val order = (order() as OrderGqlModel).copy(downloadPdfUrl = null)
        val store = feature(order)
        val news = app.run(store)
        app.send(store, TicketsFeature.Intention.OpenAllTickets)
        app.await(store) { news.any { it is TicketsFeature.News.OrderGot } }
        // The feature first reports CreatingTicket; the OrderGot awaited above comes later.
        assertEquals(TicketsFeature.News.CreatingTicket, news.first())
        assertTrue(store.value.order.phone != null)

        // The network is switched off before the second feature is built.
        app.online = false
        val offline = feature(order)
        val offlineNews = app.run(offline)
        app.send(offline, TicketsFeature.Intention.UpdateOrder)
        app.send(offline, TicketsFeature.Intention.ShowSupport)
        app.send(offline, TicketsFeature.Intention.Back)
        app.await(offline) { offlineNews.isNotEmpty() }
        // No reload and no support without an SSO id token: only Back is told.
        assertEquals(listOf(TicketsFeature.News.Backed(order)), offlineNews)
        assertEquals(emptyList<String>(), supportTokens)
    }

    @Test
    // A tall screen, so that the list composes its last item, the refund request, too.
    @Config(qualifiers = "w400dp-h2000dp")
    fun `the ticket list shows an upcoming order's tickets and hands its refund request on`() {
        app.signIn("tickets-3")
        val order = order()
        val activity = themedActivity()
        val view = ComposeView(activity).also { activity.setContentView(it) }
        // The view model wraps the feature and is shared by the binder and the side-effect
        // handler.
        val store = FlowerViewModel(feature(order))
        val reported = mutableListOf<ParamsProvider>()
        val navigated = mutableListOf<NavEvent>()
        val reporter = object : ProfileReporter {
            override fun reportEvent(event: ParamsProvider) { reported += event }
            override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) = Unit
        }
        // Every navigation event is recorded; process returns the list's add result.
        val navigator = object : SuspendingConsumer { override fun process(event: NavEvent) = navigated.add(event) }
        val renderer = TicketsRenderer(order, activity, view, false)
        TicketsBinder(order, renderer, store, reporter, false).bind(activity)
        TicketsSideEffectHandler(store, navigator, activity.supportFragmentManager, EventChannel<BroadcastEvent>(), "request", "bundle").bind(activity)

        // With the clock not advancing on its own, each pass of the waits below moves it one
        // frame.
        compose.mainClock.autoAdvance = false
        compose.waitUntil(30_000) {
            compose.mainClock.advanceTimeByFrame()
            // "Билет N", with N the number of points, is the label of the last ticket.
            compose.onAllNodesWithText("Билет ${order.points.size}").fetchSemanticsNodes().isNotEmpty()
        }
        // Calls the first refund node's click action directly rather than sending a touch event.
        compose.onAllNodesWithText("ОФОРМИТЬ ВОЗВРАТ").fetchSemanticsNodes().first().config[SemanticsActions.OnClick].action!!.invoke()
        compose.waitUntil(10_000) {
            compose.mainClock.advanceTimeByFrame()
            navigated.isNotEmpty()
        }
        // Exactly one navigation event is sent, and it opens this order.
        assertEquals(order, (navigated.single() as SupportNavEvent.OpenOrder).order)
        assertTrue(store.value.wasRefundRequested)
        assertTrue(reported.toString(), reported.any { it is TicketAction.ReturnTicketAction })
    }
}
