package feedsearch

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.callback.sharedEventId
import app.content.Status2
import app.data.api.PlayerController
import app.dto.KeyedTitle
import app.eventbus2.ItemStore
import sorting.SortingUi
import sorting.SortingHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navigation.NavLevel
import navigation.NavRouter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import platform.FlowerViewModel
import ru.dortavo.mtsliveapp.lib.MineZoApp
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import stubs.signin.SsoStandIn
import testing.LaunchedApp
import testing.frames
import testing.goOnline

/**
 * The search results opened from their screen key in the running app: the stand-in's events for a
 * text, and all events again in the order a sort handed back by the sort picker gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class SearchResultScreenTest {
    @get:Rule
    val app = LaunchedApp()

    private fun open(screen: SearchResultScreen): MineZoActivity {
        // The sign-in SDK as the app's account picker finds it (made once per process).
        SsoStandIn.initialize(ApplicationProvider.getApplicationContext())
        val activity = app.relaunch()
        goOnline(activity)
        // The region the feed has picked (the stand-in's events are in Moscow).
        GlobalContext.get().get<PlayerController>().seekTo(1, "Moscow")
        GlobalContext.get().get<NavRouter>(named(NavLevel.Root)).navigateTo(screen)
        return activity
    }

    @Test
    fun `a text finds its events`() {
        val activity = open(SearchResultScreen(query = "Symphony"))
        awaitEvents(activity, listOf("Symphony Night"))
    }

    @Test
    fun `a sort from the sort picker reorders the results`() {
        val activity = open(SearchResultScreen(query = ""))
        frames()
        val cheapest = KeyedTitle("price", Status2.Asc, "Cheapest first")
        runBlocking { GlobalContext.get().get<ItemStore>().saveItem(SortingUi::class.sharedEventId(), SortingHolder(cheapest)) }
        awaitEvents(activity, listOf("Modern Art: A Century", "Chamber Quartet", "Symphony Night", "Hamlet"))
    }

    @Test
    fun `the results shown again after being hidden are loaded again`() {
        val activity = open(SearchResultScreen(query = "Symphony"))
        awaitEvents(activity, listOf("Symphony Night"))
        val page = activity.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
        val store = ViewModelProvider(page)[FlowerViewModel::class.java]
        var loads = 0
        page.lifecycleScope.launch { (store as Flow<*>).collect { if ((it as SearchResultFeature.State).isLoading) loads++ } }
        frames()
        // Hidden and shown again, as the navigator switches screens.
        activity.supportFragmentManager.beginTransaction().hide(page).commitNow()
        activity.supportFragmentManager.beginTransaction().show(page).commitNow()
        repeat(100) {
            frames()
            if (loads > 0) return
            Thread.sleep(50)
        }
        assertEquals(1, loads)
    }

    /** Waits until the results' store holds [expected] (by title, in order). */
    private fun awaitEvents(activity: MineZoActivity, expected: List<String>) {
        var shown = emptyList<String?>()
        repeat(300) {
            frames()
            val page = activity.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().singleOrNull()
            if (page != null) {
                val store = ViewModelProvider(page)[FlowerViewModel::class.java]
                shown = (store.value as SearchResultFeature.State).events.map { it.title }
                if (shown == expected) return
            }
            Thread.sleep(50)
        }
        assertEquals(expected, shown)
    }
}
