/*
 * Starts Koin with the event detail module and a tab-screen module that records router commands
 * into routed and analytics events into reported. It then hosts the persons fragment in a themed
 * activity and drives it through the Compose rule. tearDown closes the screen and then stops Koin,
 * so the next test's startKoin finds no running graph.
 */
package app.event2

import analytics.ParamsProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentFactory
import app.dto.CastCredit
import app.dto.TitleDto
import eventschedule.tabScreenModule
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import navigation.closeScreen
import navigation.settle
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import persondetails.PersonDetailsScreen
import testing.addContent
import testing.themedScreen

/** The event's persons list, opened from its key (as the event page's route handler opens it). */
@RunWith(RobolectricTestRunner::class)
class PersonsFeatureTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val routed = mutableListOf<Command>()
    private val reported = mutableListOf<ParamsProvider>()
    private val screen = themedScreen()

    @After
    fun tearDown() {
        screen.closeScreen()
        stopKoin()
    }

    @Test
    fun `the persons list shows the event's people, and a tap opens the person's page`() {
        // Koin is started inside the test, before the activity is set up, so the fragment can
        // resolve its dependencies from these two modules.
        startKoin {
            modules(eventDetailModule, tabScreenModule(routed, reported))
        }
        val activity = screen.setup().get()
        val people = listOf(CastCredit(100, "Ivan Petrov", "", listOf(TitleDto("Conductor"))))
        // The fragment gets the event title "Symphony Night", one credit and the event id 1001.
        val fragment = PersonsFeature("Symphony Night", people, 1001L).createFragment(FragmentFactory())
        activity.addContent(fragment)

        // Compose content may appear a few frames after the fragment is added, so this polls for
        // up to 10 seconds before asserting.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Ivan Petrov").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Symphony Night").assertExists()
        compose.onNodeWithText("Conductor").assertExists()

        compose.onNodeWithText("Ivan Petrov").performClick()
        // The first lambda gives the failure message, listing the commands routed so far, if the
        // wait runs out.
        settle({ "routed $routed" }) { routed.isNotEmpty() }
        // single() also checks that the tap routed exactly one command.
        assertTrue((routed.single() as Forward).screen is PersonDetailsScreen)
        // The tap must also report exactly one analytics event.
        assertTrue(reported.single() is NavigationEvent.OpenEventScreen)
    }
}
