/*
 * Opens the sort picker on the app's root router in a launched app, with the second of two sorts
 * preselected. It taps the picker's button and checks that this sort reaches the shared item store
 * and that no picker fragment remains.
 */
package sorting

import android.view.View
import app.callback.sharedEventId
import app.dto.KeyedTitle
import app.eventbus2.ItemStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.NavLevel
import navigation.NavRouter
import org.junit.Assert.assertEquals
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
import testing.LaunchedApp

/** The sort picker opened on the root router: applying hands the marked sort back and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class SortingScreenTest {
    @get:Rule
    val app = LaunchedApp()

    @Test
    fun applyingBroadcastsTheMarkedSortAndClosesThePicker() {
        // A later launch: on the first, back would close the onboarding dialog before the picker.
        val activity = app.relaunch()
        val byDate = KeyedTitle("date", null, "По дате")
        val byPrice = KeyedTitle("price", null, "По цене")
        // byPrice is passed as the current sort, so it is the one marked when the button is
        // tapped.
        GlobalContext.get().get<NavRouter>(named(NavLevel.Root)).navigateTo(SortingScreen(listOf(byDate, byPrice), byPrice))
        // Idles the main looper so the navigation's fragment transaction has run before the
        // fragment is looked up.
        app.idle()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<SortingFragment>().single()

        picker.requireView().findViewById<View>(R.id.button).performClick()
        app.idle()

        // The item store keyed by SortingUi's shared event id holds what the picker handed back,
        // and first() takes the first item it emits.
        val chosen = runBlocking { GlobalContext.get().get<ItemStore>().observeItems(SortingUi::class.sharedEventId()).first() }
        assertEquals("По цене", (chosen as SortingHolder).sorting.title)
        assertTrue(activity.supportFragmentManager.fragments.none { it is SortingFragment })
    }
}
