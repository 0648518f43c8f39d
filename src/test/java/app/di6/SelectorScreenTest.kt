package app.di6

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.data.api.PlayerController
import app.eventbus2.ItemStore
import app.session.EnvironmentEndpoints
import auth.AuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import navigation.NavLevel
import navigation.NavRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.dortavo.mtsliveapp.lib.MineZoApp
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import ru.telvolin.design.Button
import stubs.graphql.GraphQlServer

/**
 * The region and filter selectors as the feed and the filters open them (their screens on the root
 * router), in the running app against the GraphQL stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class SelectorScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }

    @After
    fun tearDown() {
        stopKoin()
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        server.stop()
        System.clearProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY)
    }

    private fun launch() = Robolectric.buildActivity(
        MineZoActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MineZoActivity::class.java),
    ).setup().also { shadowOf(Looper.getMainLooper()).idle() }

    /** The app of a user who skipped sign-in, on an online phone, with [screen] opened on the root router. */
    private fun open(screen: com.github.terrakok.cicerone.Screen): MineZoActivity {
        launch().close()
        GlobalContext.get().get<AuthService>().notifyAuthenticated()
        val activity = launch().get()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        GlobalContext.get().get<NavRouter>(named(NavLevel.Root)).navigate(screen)
        return activity
    }

    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun <T> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    private fun MineZoActivity.submit(selector: Class<*>) {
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
        compose.waitUntil(10_000) { region.state.name == "Saint Petersburg" }
        assertEquals(2L, region.state.id)
        // The choice closes the selector.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is SelectorFragment })
    }

    @Test
    fun `the filter selector lists a filter's values and hands the chosen ones back to the filters`() {
        val activity = open(FilterSelectorScreen("Venue", "Площадки", emptyList(), setOf("1"), emptySet(), multiChoice = true))
        awaitText("Drama Theatre")
        compose.onNodeWithText("Площадки").assertExists()
        val handedBack = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) {
            GlobalContext.get().get<ItemStore>().observeItems(sharedEventId(SelectorUi::class)).first()
        }
        compose.onNodeWithText("Drama Theatre").performClick()
        compose.onNodeWithText("Modern Art Museum").performClick()
        activity.submit(FilterSelectorFragment::class.java)

        compose.waitUntil(10_000) { handedBack.isCompleted }
        val chosen = kotlinx.coroutines.runBlocking { handedBack.await() } as FilterState.ItemList
        assertEquals("Venue", chosen.filterKey)
        assertEquals(setOf("Drama Theatre", "Modern Art Museum"), chosen.items.map { it.text }.toSet())
    }
}
