package persondetails

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import commands.BackToCommand
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import navigation.NavEvent
import navigation.SuspendingConsumer
import navigation.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import personevents.PersonEventsScreen
import ru.telvolin.design.SheetDialog
import venuedetails.DetailsScreenHost

/** The person page opened from its key as the app joins it, against the GraphQL stand-in: it lists the person's sessions, and its schedule event opens the person's events. */
@RunWith(RobolectricTestRunner::class)
class PersonDetailsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = DetailsScreenHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun `the person's page shows the person, and its schedule opens the person's events`() {
        host.show { PersonDetailsScreen(100).createFragment(FragmentFactory()) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Ivan Petrov").fetchSemanticsNodes().isNotEmpty() }
        // The page's schedule lists the person's sessions, each with its city and venue.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Moscow, Grand Concert Hall").fetchSemanticsNodes().isNotEmpty() }

        // What the page's "show all" sends (the button shows while more sessions are to load),
        // through the app's navigation events.
        runBlocking { host.koin.get<SuspendingConsumer>(named<NavEvent>()).emit(NavigationEvent.ShowSchedule(100, "Ivan Petrov", null, null, emptyList())) }
        settle({ "routed ${host.commands}" }) { host.commands.any { it is BackToCommand } }
        // The person page's navigator opens the person's events on the tab.
        host.show { (host.commands.filterIsInstance<BackToCommand>().single().screen as PersonEventsScreen).createFragment(FragmentFactory()) }

        compose.waitUntil(30_000) { compose.onAllNodesWithText("Jazz Evening, Blue Note Club").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Symphony Night, Grand Concert Hall").onFirst().assertExists()
        compose.onAllNodesWithText("События").onFirst().assertExists()
    }

    @Test
    fun `the person's description opens again after it is closed, and its effects start no second collector`() {
        lateinit var page: PersonFragment
        host.show { PersonDetailsScreen(100).createFragment(FragmentFactory()).also { page = it } }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Ivan Petrov").fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        val jobs = page.viewLifecycleOwner.lifecycleScope.coroutineContext.job.children.count()
        repeat(2) {
            compose.onNodeWithText("ПОЛНОЕ ОПИСАНИЕ", ignoreCase = true).performScrollTo().performClick()
            // The sheet comes once the effect has recomposed the page and its effect has run.
            settle { compose.mainClock.advanceTimeByFrame(); page.parentFragmentManager.findFragmentByTag(SheetDialog.tag) != null }
            (page.parentFragmentManager.findFragmentByTag(SheetDialog.tag) as DialogFragment).dismissNow()
            compose.waitForIdle()
        }
        assertEquals(jobs, page.viewLifecycleOwner.lifecycleScope.coroutineContext.job.children.count())
    }
}
