/*
 * Runs the refund flow against the GraphQL server that FeedStandIn holds. Orders come from
 * OrdersRepository, and each RefundFeature is built with interactors over one shared
 * MineZoRefundRepository. A test signs in, picks an order by address from the upcoming or archived
 * groups, and starts the store with app.run. It then waits for states and sends intentions in that
 * order. The renderer tests emit Render models into a Compose view and read its semantics or the
 * events it reports. The last test binds store and renderer together, so a retry tap goes through
 * the binder.
 */
package refund

import analytics.ProfileReporter
import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import refund.RefundRenderer.Render
import org.junit.Rule
import testing.themedActivity
import java.time.ZonedDateTime
import androidx.test.core.app.ApplicationProvider
import app.content.PaymentState
import app.di7.Preferences
import app.di7.SupportChatLauncher
import feed2.FeedStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import orders.OrdersRepository
import orders.Route2
import org.robolectric.RobolectricTestRunner
import tickets.RefundStatus
import app.content.toStatus

/** Refund: an order's terms, the request and its status through MineZoRefundRepository, against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class RefundFeatureTest {
    /**
     * An empty rule launches nothing itself; it finds the Compose content that each activity made
     * by the tests sets up.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new test instance per test, so each test gets its own server, and tearDown
     * closes it.
     */
    private val app = FeedStandIn()
    /**
     * The repository takes its client from the server's Koin graph and a private preferences file
     * named refund.
     */
    private val orders = OrdersRepository(
        app.koin.get(),
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("refund", Context.MODE_PRIVATE),
    )
    /**
     * One repository serves the terms, request and status interactors, so all three see the same
     * server data.
     */
    private val repository = MineZoRefundRepository(app.koin.get())

    @After
    fun tearDown() = app.close()

    /**
     * Takes the first emission of the chosen groups and throws if it holds a failure. Then it
     * returns the first order in any group whose address equals title; first throws when none
     * matches.
     */
    private fun order(archive: Boolean, title: String): Route2 = runBlocking {
        val groups = (if (archive) orders.observeArchivedGroups() else orders.observeOrderGroups()).first().getOrThrow()
        groups.flatten().first { it.address == title }
    }

    /**
     * Builds a fresh store for the order. The chat launcher's Preferences ignores every call, so
     * support actions do nothing here.
     */
    private fun feature(order: Route2) = RefundFeature(
        order,
        GetRefundTermsInteractor(repository, app.logger, false),
        CreateRefundRequestInteractor(repository, app.logger, app.network, false),
        GetRefundStatusInteractor(repository, app.logger, false),
        SupportChatLauncher(app.koin.get(), object : Preferences {
            override fun openFaq(ssoGuid: String, faqUrl: String) = Unit
            override fun checkChatAvailability(ssoGuid: String, chatAvailableListener: (Boolean) -> Unit) = Unit
            override fun openChat(ssoGuid: String) = Unit
            override fun clear() = Unit
            override fun authorize(token: String) = Unit
        }, app.logger),
        "https://help.example/refund-terms",
        "https://help.example/refund",
    )

    @Test
    fun `an upcoming order's tickets are refunded on its terms`() {
        // Sign in first, because order() reads the signed-in customer's orders.
        app.signIn("refund-1")
        val order = order(archive = false, title = "Hamlet")
        val store = feature(order)
        // The returned list keeps collecting news while the store runs; the Refunding check below
        // reads it after the flow ends.
        val news = app.run(store)
        val terms = app.await(store) { it is RefundFeature.State.StatusLoaded } as RefundFeature.State.StatusLoaded
        // The expected amount is 7500.0 - 750.0 = 6750.0, checked within 0.01.
        assertEquals(7500.0 - 750.0, terms.refundTerms.refundAmount, 0.01)
        assertEquals("City Tickets LLC", terms.refundTerms.payee?.title)
        // The refund is requested only once terms are loaded, and Succeeded is awaited before the
        // news list is checked.
        app.send(store, RefundFeature.Intention.RefundTickets)
        app.await(store) { it is RefundFeature.State.Succeeded }
        assertEquals(true, news.contains(RefundFeature.News.Refunding))
        // Reads the order again from the repository, so the server must have recorded the refund,
        // and its payment state must map to the Completed ticket status.
        val refunded = runBlocking { orders.observeOrder(order.orderId).first().getOrThrow() }
        assertEquals(PaymentState.Refunded, refunded.state)
        assertEquals(RefundStatus.Completed, refunded.state.toStatus())
    }

    @Test
    fun `a past order can't be refunded and offline the request fails`() {
        app.signIn("refund-2")
        // The same title is looked up in the archived and the upcoming groups, so the server must
        // hold a past and an upcoming order of that name.
        val past = feature(order(archive = true, title = "Symphony Night"))
        app.run(past)
        app.await(past) { it is RefundFeature.State.Unavailable }
        val upcoming = feature(order(archive = false, title = "Symphony Night"))
        app.run(upcoming)
        app.await(upcoming) { it is RefundFeature.State.StatusLoaded }
        // Going offline only after the terms loaded makes the request itself fail, so RefundError
        // comes from the refund step and not from loading.
        app.online = false
        app.send(upcoming, RefundFeature.Intention.RefundTickets)
        app.await(upcoming) { it is RefundFeature.State.RefundError }
    }

    @Test
    fun `the renderer shows the organizer's contacts, the terms' agreement link, and the unavailable notice's support cell reports a tap`() {
        val activity = themedActivity()
        val renderer = RefundRenderer(activity, ComposeView(activity).also(activity::setContentView), activity.supportFragmentManager)
        val events = mutableListOf<RefundRenderer.Event>()
        // Events are collected on the activity's lifecycle scope, so the taps the renderer reports
        // land in events.
        activity.lifecycleScope.launch { renderer.collect { events += it } }
        val date = ZonedDateTime.now()
        // Each emit replaces what the view shows; the phone number only has to appear as part of
        // the contacts text.
        runBlocking { renderer.emit(Render.Organizer("1", "Hamlet", date, "Hall", "LLC", "77", "Tverskaya", listOf("+7 495"), listOf("a@b.c"))) }
        compose.onNodeWithText("+7 495", substring = true).assertExists()
        runBlocking { renderer.emit(Render.RefundTerms("1", "Hamlet", date, "Hall", 1, 1, 1, 1, 1, 1)) }
        // Reads the node's text as an annotated string. Spans starting after index 0 are the
        // styled parts, and only the final word, which the test name calls the agreement link, may
        // be one.
        val policy = compose.onNodeWithText("Возврат по условиям соглашения").fetchSemanticsNode().config[SemanticsProperties.Text].single()
        assertEquals(listOf("соглашения"), policy.spanStyles.filter { it.start > 0 }.map { policy.text.substring(it.start, it.end) })
        runBlocking { renderer.emit(Render.RefundUnavailable("1", "Hamlet", date, "Hall")) }
        compose.onNodeWithText("Связаться с нами").performClick()
        // The tap is reported through the collector launched above, so the test waits until it
        // arrives.
        compose.waitUntil { RefundRenderer.Event.SupportContactUsClicked in events }
    }

    @Test
    fun `the renderer's composition made again starts no second event collector`() {
        val activity = themedActivity()
        val view = ComposeView(activity).also(activity::setContentView)
        RefundRenderer(activity, view, activity.supportFragmentManager)
        compose.waitForIdle()
        // Counts the lifecycle job's children after the first composition. Swapping the view out
        // and back recomposes it, and an equal count afterwards shows no new collector was
        // launched.
        val jobs = activity.lifecycleScope.coroutineContext.job.children.count()
        activity.setContentView(View(activity))
        activity.setContentView(view)
        compose.waitForIdle()
        assertEquals(jobs, activity.lifecycleScope.coroutineContext.job.children.count())
    }

    @Test
    fun `a terms retry that fails again gives the retry button back`() {
        app.signIn("refund-3")
        // The order is read while signed in as its owner, before the switch below.
        val order = order(archive = false, title = "Hamlet")
        // Another customer: the server knows no such order, so every terms request fails.
        app.signIn("refund-4")
        val store = feature(order)
        val activity = themedActivity()
        val renderer = RefundRenderer(activity, ComposeView(activity).also(activity::setContentView), activity.supportFragmentManager)
        // A reporter proxy whose every call returns null, enough for the binder's reporting calls.
        val reporter = java.lang.reflect.Proxy.newProxyInstance(ProfileReporter::class.java.classLoader, arrayOf(ProfileReporter::class.java)) { _, _, _ -> null } as ProfileReporter
        // Binding comes before run, so the renderer shows the very first states of the store.
        RefundFeatureBinder(store, renderer, reporter, "1", "Hamlet", order.orderId).bind(activity)
        val news = app.run(store)
        // Each of two rounds waits for one more recorded error and a visible retry button, taps
        // it, then waits for one more Retrying news. The second round proves a retry that fails
        // again gives the button back.
        repeat(2) { attempt ->
            compose.waitUntil(30_000) {
                app.errors.size > attempt && compose.onAllNodesWithText("Повторить", ignoreCase = true).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("Повторить", ignoreCase = true).performClick()
            compose.waitUntil(30_000) { news.count { it == RefundFeature.News.Retrying } > attempt }
        }
    }
}
