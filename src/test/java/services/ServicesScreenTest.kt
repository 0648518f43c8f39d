/*
 * Launches the app signed in through the LaunchedApp rule, then drives two NavRouter instances
 * that Koin holds under named levels. The bottom-level router moves to a tab, and the tab-level
 * router opens EventsTab inside it. Each settle call gets a lambda that describes the screen for a
 * failure message and a check to satisfy. Fragments are searched through every child fragment
 * manager, since the list's host fragment sits below the tab's.
 */
package services

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.bottomnav.MyOrdersTab
import navigation.NavLevel
import navigation.NavRouter
import navigation.settle
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dortavo.mtsliveapp.lib.MineZoApp
import ru.dortavo.mtsliveapp.R
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import testing.LaunchedApp
import testing.launchSignedIn
import customerevent.CustomerEventFragment

/**
 * My events & venues, opened in a tab from its key as the More tab opens it: a signed-in
 * customer's event shows as a card, and the card opens the customer event's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class ServicesScreenTest {
    @get:Rule
    val app = LaunchedApp()

    @Test
    fun theListShowsTheCustomersEventAndItsCardOpensIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val activity = app.launchSignedIn("u-services")

        // A tab of the bar (the More tab, which opens this list, isn't built yet), then the list in it.
        GlobalContext.get().get<NavRouter>(named(NavLevel.Bottom)).backToScreen(screen = MyOrdersTab)
        app.idle()
        // The tab router is used only after app.idle(), once the bottom router's move to
        // MyOrdersTab has been processed.
        GlobalContext.get().get<NavRouter>(named(NavLevel.Tab)).navigateTo(EventsTab)
        var cards: RecyclerView? = null
        settle({ "screen: ${find<HostFragment>(activity.supportFragmentManager)?.view?.let(::texts)} in ${all(activity.supportFragmentManager).map { it::class.simpleName + ":" + it.isHidden }}" }) {
            val root = find<HostFragment>(activity.supportFragmentManager)?.view ?: return@settle false
            // The view is laid out by hand at 1080x1920 so the outer list creates children. Child
            // 1 of that list is taken as the nested card list and laid out 600 pixels high so its
            // cards exist.
            root.layout(0, 0, 1080, 1920)
            cards = (root.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1) as? RecyclerView)
                ?.also { it.layout(0, 0, 1080, 600) }
            // The check holds only once the card list shows "Symphony Night"; until then cards may
            // be null or hold a list without it.
            cards?.let { texts(it).contains("Symphony Night") } == true
        }
        assertTrue(texts(find<HostFragment>(activity.supportFragmentManager)!!.requireView()).contains(context.getString(R.string.services_title)))

        // Clicking the first card must put a CustomerEventFragment somewhere in the fragment tree.
        cards!!.getChildAt(0).performClick()
        settle({ "no event screen" }) { find<CustomerEventFragment>(activity.supportFragmentManager) != null }
    }

    private inline fun <reified F : Fragment> find(fm: FragmentManager): F? = all(fm).filterIsInstance<F>().firstOrNull()

    /**
     * Depth-first, with each fragment before its own children, so find returns the outermost match
     * of a type.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Only TextView texts count; leaf views of any other kind contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
