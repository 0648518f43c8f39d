/*
 * Opens the EventScheduleDestination fragment for event 1001 in a themed activity. FeedStandIn's
 * Koin is given EventScheduleModule, the logger and network, a factory for the schedule
 * interactor, and tabScreenModule's recording router and reporter. The test waits for a session
 * price, checks the title, venue, time and a second price, and clicks the first price. It then
 * reads the pay URL from the single Forward command's FeedEventScreen by reflection, and looks for
 * a timed counter event among the reported analytics.
 */
package eventschedule

import analytics.DebugLogger
import analytics.ParamsProvider
import analytics.ProfileReporter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentFactory
import app.content.EventStatus
import app.data.api.TrackSearch
import app.events2.CounterEvent
import app.feed.EventDetailScheduleInteractor
import feed2.FeedStandIn
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import feedevent.FeedEventScreen
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.SuspendingConsumer
import navigation.closeScreen
import navigation.recordingRouter
import navigation.settle
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import platform.NetworkService
import testing.addContent
import testing.themedScreen

/** The event's schedule screen, opened from its key against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventScheduleScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = FeedStandIn()
    /**
     * Commands recorded by the tab router from tabScreenModule.
     */
    private val routed = mutableListOf<Command>()
    /**
     * Analytics events passed to the ProfileReporter from tabScreenModule.
     */
    private val reported = mutableListOf<ParamsProvider>()

    private val screen = themedScreen()

    @After
    fun tearDown() {
        // The screen is closed before FeedStandIn is closed.
        screen.closeScreen()
        app.close()
    }

    @Test
    fun `the schedule lists the event's sessions by day, and a session's price opens its pay page on the web event screen`() {
        app.koin.loadModules(listOf(EventScheduleModule, module {
            single<DebugLogger> { app.logger }
            single<NetworkService> { app.network }
            // A factory, so every resolution builds a new interactor from the TrackSearch in Koin.
            factory { EventDetailScheduleInteractor(get<TrackSearch>()) }
        }, tabScreenModule(routed, reported)))
        val activity = screen.setup().get()
        val fragment = EventScheduleDestination(1001, "Symphony Night", "symphony-night", 1001, EventStatus.TicketsOnSale)
            .createFragment(FragmentFactory())
        activity.addContent(fragment)

        // Waits up to 30 seconds for the first price, which shows that the schedule has loaded.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("ОТ 1500 ₽").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Symphony Night").assertExists()
        compose.onAllNodesWithText("Grand Concert Hall").onFirst().assertExists()
        compose.onAllNodesWithText("19:00").onFirst().assertExists()
        compose.onAllNodesWithText("ОТ 1800 ₽").onFirst().assertExists()

        compose.onAllNodesWithText("ОТ 1500 ₽").onFirst().performClick()
        // Waits until the router has recorded a command.
        settle({ "routed $routed" }) { routed.isNotEmpty() }
        // The schedule's navigator opens the web event page on the session's pay link.
        // (Its fragment can't be built here: FilteredSearchFragment reads its Koin scope while constructed.)
        val page = (routed.single() as Forward).screen as FeedEventScreen
        // Reads FeedEventScreen's field named url by reflection, so renaming that field breaks
        // this test.
        val url = FeedEventScreen::class.java.getDeclaredField("url").apply { isAccessible = true }.get(page) as String
        // The pay link must end in the session's id. The URL doubles as the failure message.
        assertTrue(url, url.endsWith("5001"))
        // At least one TimedCounterEvent must have been reported, in any position.
        assertTrue(reported.any { it is CounterEvent.TimedCounterEvent })
    }
}

/** What a tab's screen gets from the app's shell: the analytics reporter, the coordinator list, the tab router (recording). */
fun tabScreenModule(routed: MutableList<Command>, reported: MutableList<ParamsProvider>) = module {
    // Appends each reported event to the given list. Profile edits do nothing.
    single<ProfileReporter> {
        object : ProfileReporter {
            override fun reportEvent(event: ParamsProvider) { reported += event }
            override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) = Unit
        }
    }
    single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
    // The tab router records every command into the given list, which the test reads.
    single(named(NavLevel.Tab)) { recordingRouter(routed) }
}
