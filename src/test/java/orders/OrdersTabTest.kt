package orders

import analytics.ParamsProvider
import analytics.ProfileReporter
import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import feed2.FeedStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.themedActivity
import tracking.AnalyticsAction

/**
 * The My orders tab's view: its renderer, presenter and renders over the orders store list a
 * signed-in customer's orders from the GraphQL stand-in, and a tapped card opens its order.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = FeedStandIn()
    private val reported = mutableListOf<ParamsProvider>()

    @After
    fun tearDown() = app.close()

    @Test
    fun `the tab lists a customer's orders and a tapped card opens its order`() {
        app.signIn("orders-1")
        val activity = themedActivity()
        val repository = OrdersRepository(app.koin.get(), activity.getSharedPreferences("orders", Context.MODE_PRIVATE))
        val store = OrdersFeature(AuthChecker(app.koin.get()), GetOrdersInteractor(repository, app.logger, app.network))
        val news = app.run(store)
        val view = ComposeView(activity).also { activity.setContentView(it) }
        val reporter = object : ProfileReporter {
            override fun reportEvent(event: ParamsProvider) { reported += event }
            override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) = Unit
        }
        OrdersPresenter(OrdersRenderer(activity, view), store, false, activity.supportFragmentManager, reporter).bind(activity)
        app.send(store, OrdersFeature.Intention.CheckAuth)

        compose.mainClock.autoAdvance = false
        compose.waitUntil(30_000) {
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText("Symphony Night").fetchSemanticsNodes().isNotEmpty()
        }
        // The card is tapped through its click action: the screen's loader keeps Compose busy.
        compose.onAllNodesWithText("Symphony Night").fetchSemanticsNodes().first().config[SemanticsActions.OnClick].action!!.invoke()
        compose.waitUntil(10_000) {
            compose.mainClock.advanceTimeByFrame()
            news.any { it is OrdersFeature.News.OrderOpened }
        }
        assertEquals("Symphony Night", news.filterIsInstance<OrdersFeature.News.OrderOpened>().single().order.address)
        assertTrue(reported.toString(), reported.any { it is AnalyticsAction.ActualClick })
    }
}
