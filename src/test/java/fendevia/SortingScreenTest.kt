package fendevia

import android.content.Intent
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.callback.sharedEventId
import app.dto.KeyedTitle
import app.eventbus2.ItemStore
import app.session.EnvironmentEndpoints
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.NavLevel
import navigation.NavRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dortavo.mtsliveapp.lib.MineZoApp
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import stubs.graphql.GraphQlServer

/** The sort picker opened on the root router: applying hands the marked sort back and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class SortingScreenTest {
    private val server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY)
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun applyingBroadcastsTheMarkedSortAndClosesThePicker() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MineZoActivity::class.java)
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        // The first launch shows the onboarding dialog (back would close it first); the second doesn't.
        Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().also { idle() }.close()
        val activity = Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().get()
        idle()
        val byDate = KeyedTitle("date", null, "По дате")
        val byPrice = KeyedTitle("price", null, "По цене")
        GlobalContext.get().get<NavRouter>(named(NavLevel.Root)).navigateTo(SortingScreen(listOf(byDate, byPrice), byPrice))
        idle()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<SortingFragment>().single()

        picker.requireView().findViewById<android.view.View>(ru.dortavo.mtsliveapp.R.id.button).performClick()
        idle()

        val chosen = runBlocking { GlobalContext.get().get<ItemStore>().observeItems(FendeViaUi::class.sharedEventId()).first() }
        assertEquals("По цене", (chosen as SortingHolder).sorting.title)
        assertTrue(activity.supportFragmentManager.fragments.none { it is SortingFragment })
    }
}
