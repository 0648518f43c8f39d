package orders

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import app.bottomnav.MainFragment
import app.bottomnav.MyOrdersTab
import app.databinding.TicketBinding
import app.messaging.TicketFragment
import navigation.NavLevel
import navigation.NavRouter
import org.koin.core.qualifier.named
import auth.AuthService
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import ru.dortavo.mtsliveapp.lib.MineZoApp
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import testing.LaunchedApp
import testing.clickNearest
import testing.composeNodes
import testing.texts
import app.data.api.PlayerController
import java.time.Duration

/** The My orders tab as a signed-in customer opens it from the bottom bar of the running app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class MyOrdersTabTest {
    @get:Rule
    val app = LaunchedApp()

    @get:Rule
    val compose = createEmptyComposeRule()

    /** Signs the customer in, opens the tab from the bar's router and waits for its first order. */
    private fun openTab(): MineZoActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MineZoActivity::class.java)
        Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().also { app.idle() }.close()
        val payload = """{"sub":"orders-1","customer_role":"customer","customer_profile_id":"orders-1"}"""
        GlobalContext.get().get<AuthService>().apply { saveToken(testing.jwt(payload)); notifyAuthenticated() }
        // The user's city: without one the Feed tab asks for it first, over the bar.
        GlobalContext.get().get<PlayerController>().run { seekTo(1, "Moscow"); stop() }
        val activity = Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().get().also { app.idle() }
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        // The bar's tab router opens the tab (its tap reaches TabEventRouter once the shell joins it).
        GlobalContext.get().get<NavRouter>(named(NavLevel.Bottom)).backToScreen(screen = MyOrdersTab)
        app.idle()

        compose.mainClock.autoAdvance = false
        compose.waitUntil(30_000) {
            app.idle()
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText("Symphony Night").fetchSemanticsNodes().isNotEmpty()
        }
        return activity
    }

    private fun shownFragment(activity: MineZoActivity) =
        (activity.supportFragmentManager.fragments.single { it is MainFragment } as MainFragment)
            .childFragmentManager.fragments.single { !it.isHidden }.childFragmentManager.fragments.last()

    /** Taps the first node with [text] through its click action (the list's loader keeps Compose busy). */
    private fun tap(text: String) =
        compose.onAllNodesWithText(text).fetchSemanticsNodes().first().config[SemanticsActions.OnClick].action!!.invoke()

    private fun openOrder(activity: MineZoActivity) {
        tap("Symphony Night")
        compose.waitUntil(30_000) {
            app.idle()
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText("Билет 1").fetchSemanticsNodes().isNotEmpty() && shownFragment(activity) is order.ui.OrderFragment
        }
    }

    @Test
    fun `a tapped order opens its screen with the order's tickets and its venue's address`() {
        val activity = openTab()
        openOrder(activity)
        val shown = shownFragment(activity)
        assertTrue(shown.toString(), shown is order.ui.OrderFragment)
        // The venue block: the venue's address under its name (not its image's URL).
        assertTrue(compose.onAllNodesWithText("1 Tverskaya St").fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun `the order screen's All tickets opens the order's ticket list`() {
        val activity = openTab()
        openOrder(activity)
        tap("ВСЕ")
        compose.waitUntil(30_000) {
            app.idle()
            compose.mainClock.advanceTimeByFrame()
            shownFragment(activity) is tickets.OrderFragment
        }
        val tickets = shownFragment(activity) as tickets.OrderFragment
        compose.waitUntil(30_000) {
            app.idle()
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText("Билет 1").fetchSemanticsNodes().isNotEmpty()
        }
        assertTrue(tickets.isResumed)
    }

    /** The windows on the screen, top first: dialogs over the activity. */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }.reversed()
    }

    private fun textViews(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenTexts(): List<String> =
        windows().flatMap { root -> textViews(root).map { it.text.toString() } + composeNodes(root).flatMap { it.texts() } }

    /** Taps the topmost view or Compose node showing [text] (in any case: the design's buttons show capitals). */
    private fun tapText(text: String) {
        for (root in windows()) {
            textViews(root).firstOrNull { it.text.toString().trim().equals(text, ignoreCase = true) }?.let { view ->
                generateSequence<View>(view) { it.parent as? View }.first { it.isClickable }.performClick()
                return
            }
            composeNodes(root).firstOrNull { node -> node.texts().any { it.equals(text, ignoreCase = true) } }?.let { clickNearest(it); return }
        }
        fail("no \"$text\" on the screen: ${screenTexts()}")
    }

    /**
     * Runs the app until [done]: the main looper's due tasks one at a time (a task that keeps posting
     * itself can't hold the test), then the clock and Compose's frame clock a frame on; fails after
     * [seconds] with what the screen shows.
     */
    private fun runUntil(what: String, seconds: Long = 30, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("$what: not shown in $seconds s; the screen shows ${screenTexts()}")
            var tasks = 0
            while (!looper.isIdle && tasks++ < 500) looper.runOneTask()
            if (looper.isIdle) ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(5)
        }
    }

    private fun shows(text: String) = screenTexts().any { it.contains(text, ignoreCase = true) }

    private fun openTickets(activity: MineZoActivity) {
        openOrder(activity)
        tap("ВСЕ")
        runUntil("the ticket list") { shownFragment(activity) is tickets.OrderFragment && shows("Билет 1") }
    }

    @Test
    fun `a ticket tapped in the ticket list opens in the document viewer`() {
        val activity = openTab()
        openTickets(activity)
        tapText("Билет 1")
        runUntil("the ticket's document") {
            activity.supportFragmentManager.fragments.filterIsInstance<TicketFragment>()
                .any { TicketBinding.bind(it.requireView()).pagesView.childCount > 0 }
        }
    }

    /** A tall screen: the ticket list's refund block, below the tickets, is composed without scrolling. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun `the ticket list's refund shows the stand-in's terms, sends the request and shows it sent`() {
        val activity = openTab()
        openTickets(activity)
        runUntil("the refund block") { shows("Оформить возврат") }
        tapText("Оформить возврат")
        runUntil("the refund's terms") { shownFragment(activity) is refund.OrderFragment && shows("Итого к возврату") }
        assertTrue(screenTexts().toString(), shows("10% от суммы заказа"))
        tapText("Оформить возврат")
        runUntil("the confirmation") { shows("Оформить возврат?") }
        tapText("Оформить")
        runUntil("the refund's status") { shows("Заявка на возврат отправлена") }
    }
}
