package feeddetail

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsNode
import androidx.test.core.app.ApplicationProvider
import app.callback.sharedEventId
import app.content.FilterOption
import app.data.api.PlayerController
import app.content.Status2
import app.dto.KeyedTitle
import app.eventbus2.ItemStore
import collectionfilter.CollectionFilterFragment
import collectionfilter.FilterRequestEvent
import feed2.FeedItemDto
import sorting.SortingUi
import sorting.SortingHolder
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import platform.FlowerViewModel
import navigation.NavLevel
import navigation.NavRouter
import org.junit.Assert.assertEquals
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dortavo.mtsliveapp.R
import ru.dortavo.mtsliveapp.lib.MineZoApp
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import ru.telvolin.design.Button
import stubs.signin.SsoStandIn
import testing.LaunchedApp
import testing.clickNearest
import testing.composeNodes
import testing.frames
import testing.goOnline
import testing.texts

/**
 * The collection page opened from its screen key in the running app: it shows the stand-in
 * collection's events, and a sort or filter handed back by its pickers reloads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class FeedDetailScreenTest {
    @get:Rule
    val app = LaunchedApp()

    private val concerts = FeedItemDto.CollectionDto("Concerts", emptyList(), 2)

    /** The app opens the Concerts collection page, which lists its two events. */
    private fun openConcerts(): MineZoActivity {
        // The sign-in SDK as the app's account picker finds it (the SDK keeps its account store
        // for the whole process, made with the settings it has on first use).
        SsoStandIn.initialize(ApplicationProvider.getApplicationContext())
        val activity = app.relaunch()
        goOnline(activity)
        // The region the feed has picked (the stand-in's events are in Moscow).
        GlobalContext.get().get<PlayerController>().seekTo(1, "Moscow")
        GlobalContext.get().get<NavRouter>(named(NavLevel.Root)).navigateTo(FeedDetailScreen(concerts))
        awaitEvents(activity, listOf("Symphony Night", "Chamber Quartet"))
        return activity
    }

    @Test
    fun `the page lists the collection's events and reloads them for a new sort or filter`() {
        val activity = openConcerts()

        val store = GlobalContext.get().get<ItemStore>()
        val cheapest = KeyedTitle("price", Status2.Asc, "Cheapest first")
        runBlocking { store.saveItem(SortingUi::class.sharedEventId(), SortingHolder(cheapest)) }
        awaitEvents(activity, listOf("Chamber Quartet", "Symphony Night"))

        val upTo1000 = object : FilterOption {
            override val title = "Up to 1000"
            override val value = "0-1000"
        }
        runBlocking { store.saveItem(Class.forName("collectionfilter.CollectionFilterRenderer").kotlin.sharedEventId(), FilterRequestEvent("Price", listOf(upTo1000 to true))) }
        awaitEvents(activity, listOf("Chamber Quartet"))
    }

    @Test
    fun `picking a value in a filter chip's sheet reloads the page with the matching events`() {
        val activity = openConcerts()
        tap(activity, "Price")
        awaitTrue { activity.supportFragmentManager.fragments.any { it is CollectionFilterFragment } }
        tap(activity, "Up to 1000")
        views(activity.window.decorView).filterIsInstance<Button>().single { it.buttonText == activity.getString(R.string.apply) }.performClick()
        awaitEvents(activity, listOf("Chamber Quartet"))
    }

    @Test
    fun `a collection without a calendar filter shows no calendar`() {
        val activity = openConcerts()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<FeedDetailFragment>().single()
        awaitTrue { composeNodes(page.requireView()).any { it.texts().contains("Price") } }
        // The stand-in's filters have no "Calendar" one, so the top bar's date strip (its month title) stays hidden.
        val month = LocalDate.now().month.getDisplayName(TextStyle.FULL_STANDALONE, Locale("ru", "RU"))
        assertTrue(composeNodes(page.requireView()).none { n -> n.texts().any { it.equals(month, ignoreCase = true) } })
    }

    @Test
    fun `the page shown again after being hidden syncs its likes`() {
        val activity = openConcerts()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<FeedDetailFragment>().single()
        val store = ViewModelProvider(page)[FlowerViewModel::class.java]
        val synced = (store.value as FeedDetailFeature.State).eventsCollection
        // Hidden and shown again, as the navigator switches screens: the likes are read again into a new collection.
        activity.supportFragmentManager.beginTransaction().hide(page).commitNow()
        activity.supportFragmentManager.beginTransaction().show(page).commitNow()
        awaitTrue { (store.value as FeedDetailFeature.State).eventsCollection !== synced }
    }

    /** Taps the Compose node that shows [text] (the nearest clickable node holding it), once it shows. */
    private fun tap(activity: MineZoActivity, text: String) {
        var node: SemanticsNode? = null
        awaitTrue { node = composeNodes(activity.window.decorView).firstOrNull { n -> n.texts().contains(text) }; node != null }
        clickNearest(node!!)
        frames()
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun awaitTrue(done: () -> Boolean) {
        repeat(300) {
            frames()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    /** Waits until the page's store holds [expected] (by title, in order). */
    private fun awaitEvents(activity: MineZoActivity, expected: List<String>) {
        frames()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<FeedDetailFragment>().single()
        val store = ViewModelProvider(page)[FlowerViewModel::class.java]
        var shown = emptyList<String?>()
        repeat(300) {
            frames()
            shown = (store.value as FeedDetailFeature.State).events.map { it.title }
            if (shown == expected) return
            Thread.sleep(50)
        }
        assertEquals(expected, shown)
    }
}
