package eventdetail

import analytics4.AnalyticsProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import app.auth2.SelectAccountUi
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.children
import app.venue.description.DescriptionFragment
import eventreview.EventReviewScreen
import org.robolectric.Shadows.shadowOf
import ru.telvolin.design.SheetDialogFragment
import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import app.session.EnvironmentEndpoints
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import app.navigation.intent.AppUriIntent
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Screen
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.events.ScreenshotAdded
import eventdetail.modals.ScreenShootShareFragment
import kotlinx.coroutines.runBlocking
import navigation.PrefixedScreen
import org.koin.core.context.GlobalContext
import commands.BackToCommand
import commands.ForwardCommand
import navigation.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import persondetails.PersonDetailsScreen
import testing.addContent
import testing.startAppModules
import testing.themedScreen
import venuedetails.VenueDetailsScreen
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import navigation.SuspendingConsumer
import navigation.recordingRouter
import navigation.closeScreen
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.graphql.GraphQlServer

/** The event screen opened from its key as the app joins it (its module among the app's), against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventDetailScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }
    private val commands = mutableListOf<Command>()
    private val screen = themedScreen()

    @After
    fun tearDown() {
        screen.closeScreen()
        stopRepositories(server)
    }

    /** Opens the event's page (Symphony Night) as the app joins it and waits for its content. */
    private fun openPage(): AppCompatActivity {
        val activity = screen.setup().get()
        // The app's modules, the shared interactors' module, and what the app's shell hands its
        // screens: the routers, the account picker's navigator, the SSO analytics; the page's own
        // route handler comes with the app's modules.
        val koin = startAppModules(activity.applicationContext)
        koin.loadModules(listOf(app.di4.appModules, module {
            single(named(NavLevel.Root)) { recordingRouter(commands) }
            single(named(NavLevel.Tab)) { recordingRouter(commands) }
            single<Navigator>(named<SelectAccountUi>()) { object : Navigator() { override fun handle(event: NavEvent) = false } }
            single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
            single<AnalyticsProvider> { object : AnalyticsProvider { override fun trackSsoState(ssoState: String, redirectUrl: String?) = Unit } }
        }))

        val fragment = EventDetailKey(1001L, null).createFragment(androidx.fragment.app.FragmentFactory())
        activity.addContent(fragment)

        // The page's loader spins until the event comes, so the test clock is moved frame by frame.
        compose.mainClock.autoAdvance = false
        compose.waitUntil(30_000) {
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText("Symphony Night").fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).fetchSemanticsNodes().isNotEmpty()
        }
        // The content page settles (nothing on it animates for ever), so the clock runs again.
        compose.mainClock.autoAdvance = true
        return activity
    }

    @Test
    fun `the event's page shows its title, schedule and venue, and opens its person, venue and pay link`() {
        val activity = openPage()
        val page = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // The schedule's sessions (19:00 in the stand-in's data), then the venue of the event.
        // The schedule comes in its own request, after the title: under load a moment later.
        compose.waitUntil(30_000) { runCatching { page.performScrollToNode(hasText("Расписание")) }.isSuccess }
        page.performScrollToNode(hasText("19:00", substring = true))
        page.performScrollToNode(hasText("Grand Concert Hall", substring = true))

        // A tap on the venue, the person and a session's price goes through the page's route
        // handler to the tab router: the venue's page, the person's page, the pay link in a browser.
        // The venue's own row stands under the schedule's, above the organizer's line.
        page.performScrollToNode(hasText("Организатор", substring = true))
        compose.onNode(hasText("Grand Concert Hall", substring = true) and hasClickAction()).tap()
        settle { commands.any { it.screen() is VenueDetailsScreen } }
        page.performScrollToNode(hasText("Ivan Petrov"))
        compose.onNode(hasText("Ivan Petrov") and hasClickAction()).tap()
        settle { commands.any { it.screen() is PersonDetailsScreen } }
        page.performScrollToNode(hasText("1500 ₽", substring = true))
        compose.onNode(hasText("1500 ₽", substring = true) and hasClickAction()).tap()
        settle { commands.any { it.screen() is AppUriIntent } }
        val pay = commands.firstNotNullOf { it.screen() as? AppUriIntent }.createIntent(activity)
        assertEquals(Intent.ACTION_VIEW, pay.action)
        assertTrue(pay.dataString, pay.dataString!!.endsWith("/5001"))
    }

    @Test
    fun `a screenshot of the page opens its share sheet with the event, once, and a rotation keeps the sheet`() {
        val activity = openPage()
        val bus = GlobalContext.get().get<EventBus<BroadcastEvent>>(named<BroadcastEvent>())
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        fun sheet() = all(activity.supportFragmentManager).filterIsInstance<ScreenShootShareFragment>().firstOrNull()
        // The screenshot initializer's event, with the page's modal name.
        runBlocking { bus.send(ScreenshotAdded(PrefixedScreen.toTag("event_detail"))) }
        settle { sheet()?.view != null }
        assertEquals("Symphony Night", sheet()!!.eventTitle)
        val saved = sheet()!!.arguments

        // The design system's button says its text as its content description.
        compose.onAllNodes(hasContentDescription("Поделиться", substring = true) and hasClickAction()).onFirst().tap()
        settle { sheet() == null }
        // The closed sheet is kept: a later screenshot opens none.
        runBlocking { bus.send(ScreenshotAdded(PrefixedScreen.toTag("event_detail"))) }
        settle { ScreenShootPreference(GlobalContext.get().get()).isEnabled() }
        assertEquals(null, sheet())

        // A rotation rebuilds the sheet's page as the system does: from its class and its arguments.
        val rebuilt = activity.addContent(activity.supportFragmentManager.fragmentFactory.instantiate(javaClass.classLoader!!, ScreenShootShareFragment::class.java.name).apply { arguments = saved })
        assertEquals("Symphony Night", (rebuilt as ScreenShootShareFragment).eventTitle)
    }

    @Test
    fun `the page's full description opens in a sheet that a rotation keeps, and its rating block shows the newest review and opens all of them`() {
        val activity = openPage()
        val page = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // The newest of the event's two reviews in the stand-in's data (4 stars), under their count.
        page.performScrollToNode(hasText("Great orchestra, cramped seats."))
        compose.onNodeWithText("Pavel").assertExists()
        compose.onNodeWithText("Отзывы").assertExists()
        page.performScrollToNode(hasContentDescription("Все отзывы", substring = true))
        compose.onNode(hasContentDescription("Все отзывы", substring = true) and hasClickAction()).tap()
        settle { commands.any { it.screen() is EventReviewScreen } }

        page.performScrollToNode(hasContentDescription("Полное описание", substring = true))
        compose.onNode(hasContentDescription("Полное описание", substring = true) and hasClickAction()).tap()
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        fun web(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::web)
        fun description() = all(activity.supportFragmentManager).filterIsInstance<DescriptionFragment>().firstOrNull()?.view?.let(::web)
        settle { description() != null }
        val sheet = all(activity.supportFragmentManager).filterIsInstance<SheetDialogFragment>().single()
        assertEquals("О событии" to "Symphony Night", sheet.header.text.toString() to sheet.subHeader.text.toString())
        assertEquals("Beethoven and Brahms by the city orchestra.", shadowOf(description()).lastLoadDataWithBaseURL.data)

        // A rotation rebuilds the sheet's page as the system does: from its class and its arguments.
        val shown = all(activity.supportFragmentManager).filterIsInstance<DescriptionFragment>().single()
        val rebuilt = activity.addContent(activity.supportFragmentManager.fragmentFactory.instantiate(javaClass.classLoader!!, DescriptionFragment::class.java.name).apply { arguments = shown.arguments })
        assertEquals("Beethoven and Brahms by the city orchestra.", shadowOf(rebuilt.view?.let(::web)).lastLoadDataWithBaseURL.data)
    }

    // The page's floating buy button covers a row scrolled to the screen's edge: the row's own
    // click action is run, as a tap on it would.
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    private fun Command.screen(): Screen? = when (this) {
        is Forward -> screen
        is BackToCommand -> screen
        is ForwardCommand -> screen
        else -> null
    }
}
