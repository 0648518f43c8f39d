/*
 * Opens the city selector and filter selector fragments inside the app's own Koin modules, backed
 * by a GraphQlServer started for the test. Both are driven through Compose test nodes. The city
 * test picks a city, then checks that the region held by PlayerController changes and that a Back
 * reaches the recording root router. The filter test subscribes to the shared ItemStore before
 * choosing anything. It then checks the FilterState handed back after the selector's button is
 * pressed.
 */
package app.di6

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.FragmentFactory
import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.androidx.FragmentScreen
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.SuspendingConsumer
import navigation.recordingRouter
import navigation.settle
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.data.api.PlayerController
import app.eventbus2.ItemStore
import app.session.EnvironmentEndpoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import navigation.NavLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import ru.telvolin.design.Button
import stubs.graphql.GraphQlServer
import testing.addContent
import testing.goOnline
import testing.startAppModules
import testing.themedActivity

/**
 * The region and filter selectors as the feed and the filters open them (their screens' fragments),
 * with the app's modules as MineZoApp starts them, against the GraphQL stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SelectorScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The server starts when the test object is built. Its URL goes into the system property
     * before open() starts the modules.
     */
    private val server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }
    private val commands = mutableListOf<Command>()

    @After
    fun tearDown() {
        // Passes the server to the helper from GraphQlRepositoriesTest, which stops it together
        // with the repositories.
        stopRepositories(server)
    }

    /** [screen]'s fragment in the app's modules on an online phone; the root router records what the screen asks of it. */
    private fun open(screen: FragmentScreen): AppCompatActivity {
        val activity = themedActivity()
        // The extra module binds a recording router at the root level and supplies the navigation
        // event consumer.
        startAppModules(activity.applicationContext).loadModules(listOf(module {
            single(named(NavLevel.Root)) { recordingRouter(commands) }
            single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
        }))
        goOnline(activity)
        activity.addContent(screen.createFragment(FragmentFactory()))
        return activity
    }

    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Searches depth-first from this view, the view itself included. It returns the first view of
     * the given type, or null if there is none.
     */
    private fun <T> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /**
     * waitForIdle lets earlier Compose clicks take effect first. The fragment of the given class
     * must be present exactly once. Its first Button view is clicked, and the call fails if there
     * is no such view.
     */
    private fun AppCompatActivity.submit(selector: Class<*>) {
        compose.waitForIdle()
        supportFragmentManager.fragments.single { selector.isInstance(it) }.requireView().find(Button::class.java)!!.performClick()
    }

    @Test
    fun `the city selector lists the stand-in's cities and a pick becomes the stored region`() {
        val activity = open(SelectorScreen(null, fromStart = true))
        awaitText("Saint Petersburg")
        compose.onNodeWithText("Moscow").assertExists()
        compose.onNodeWithText("Saint Petersburg").performClick()
        activity.submit(SelectorFragment::class.java)

        val region = GlobalContext.get().get<PlayerController>()
        // Waits for the stored region's name to change. Its id must then be 2, the id the server
        // gives that city.
        compose.waitUntil(10_000) { region.state.name == "Saint Petersburg" }
        assertEquals(2L, region.state.id)
        // The choice closes the selector on the root router.
        settle { commands.isNotEmpty() }
        assertTrue(commands.single() is Back)
    }

    @Test
    fun `the filter selector lists a filter's values and hands the chosen ones back to the filters`() {
        val activity = open(FilterSelectorScreen("Venue", "Площадки", emptyList(), setOf("1"), emptySet(), multiChoice = true))
        awaitText("Drama Theatre")
        compose.onNodeWithText("Площадки").assertExists()
        // The coroutine is started undispatched on Unconfined, so it subscribes to the shared item
        // key before any clicks. That way the item handed back on submit is not missed.
        val handedBack = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) {
            GlobalContext.get().get<ItemStore>().observeItems(sharedEventId(SelectorUi::class)).first()
        }
        compose.onNodeWithText("Drama Theatre").performClick()
        compose.onNodeWithText("Modern Art Museum").performClick()
        activity.submit(FilterSelectorFragment::class.java)

        // The wait goes through Compose so the UI keeps running. Once the coroutine is complete,
        // runBlocking only reads its result.
        compose.waitUntil(10_000) { handedBack.isCompleted }
        val chosen = kotlinx.coroutines.runBlocking { handedBack.await() } as FilterState.ItemList
        assertEquals("Venue", chosen.filterKey)
        // With multiChoice set, both clicked venues come back, matched by their text.
        assertEquals(setOf("Drama Theatre", "Modern Art Museum"), chosen.items.map { it.text }.toSet())
    }
}
