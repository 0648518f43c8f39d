/*
 * Drives the signed-in app under Robolectric: it switches the bottom bar to the orders tab, pushes
 * the guide's key on the tab router, then uses settle to wait until the card fragment shows the
 * guide's texts. The tap helper finds a TextView with a matching label and clicks the nearest
 * ancestor that has a click listener. dialogText searches the card's child fragments for a dialog.
 * The helpers find, all, views and texts walk fragment managers and view trees recursively, so
 * they also reach nested fragments and dialog windows.
 */
package dlc2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.bottomnav.MyOrdersTab
import app.data.api.RecordDao
import kotlinx.coroutines.runBlocking
import navigation.NavLevel
import navigation.NavRouter
import navigation.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import testing.LaunchedApp
import testing.launchSignedIn

/**
 * The audio guide's card, opened from its key as a link opens it: it shows the stand-in's guide;
 * Listen takes the customer's copy and offers the download; listening online then opens the
 * guide's info page on the root router, as the card's navigation handler says.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class AudioGuideCardTest {
    /**
     * JUnit only sees a rule on a public field or method, so the Kotlin property's getter carries
     * the annotation; the rule supplies launchSignedIn and idle.
     */
    @get:Rule
    val app = LaunchedApp()

    @Test
    fun theCardShowsTheGuideAndListeningTakesItOfferTheDownloadThenOpensItsInfoPage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val activity = app.launchSignedIn("u-dlc")
        // A guide the customer doesn't hold yet.
        val guideId = "0c6d9f4e-5b1a-4c1e-8f00-000000000002"
        // The expected title and description come from the app's own RecordDao through Koin, so
        // they match the data the card loads; runBlocking is needed because findRecord suspends.
        val guide = runBlocking { GlobalContext.get().get<RecordDao>().findRecord(guideId) }

        // Returning to the orders tab and idling first means the tab router navigates inside a
        // settled tab before the card is pushed.
        GlobalContext.get().get<NavRouter>(named(NavLevel.Bottom)).backToScreen(screen = MyOrdersTab)
        app.idle()
        // The key is built from the id alone, so the card must load the guide itself before its
        // title can appear.
        GlobalContext.get().get<NavRouter>(named(NavLevel.Tab)).navigateTo(DlcScreenKey.fromId(guideId, null))
        // The first lambda is only the failure message: the card's texts at that moment, or null
        // if the card has no view yet.
        settle({ "card: ${card(activity)?.view?.let(::texts)}" }) {
            card(activity)?.view?.let(::texts)?.contains(guide.title) == true
        }
        // requireView can be called here because settle already saw the card's view showing the
        // title.
        assertEquals(true, texts(card(activity)!!.requireView()).contains(guide.description))

        tap(card(activity)!!.requireView(), context.getString(R.string.dlc_listen))
        // The offer is recognised as a child dialog of the card that shows the dlc_delete_cancel
        // text; on timeout the message lists every attached fragment class.
        settle({ "no download offer: ${all(activity.supportFragmentManager).map { it::class.simpleName }}" }) {
            dialogText(card(activity)!!, context.getString(R.string.dlc_delete_cancel)) != null
        }
        // The same string locates both the dialog's root and the view to click inside it; after
        // the click, the info page should appear somewhere in the activity's fragment tree.
        tap(dialogText(card(activity)!!, context.getString(R.string.dlc_delete_cancel))!!, context.getString(R.string.dlc_delete_cancel))
        settle({ "no info page: ${all(activity.supportFragmentManager).map { it::class.simpleName }}" }) {
            find<dlc3.DlcFragment>(activity.supportFragmentManager) != null
        }
        // settle has already waited for this fragment; the assertion states the final expectation
        // on its own.
        assertNotNull(find<dlc3.DlcFragment>(activity.supportFragmentManager))
    }

    /**
     * The unqualified DlcFragment is this package's card; the info page is dlc3.DlcFragment, so
     * the package of the import decides which fragment is found.
     */
    private fun card(activity: MineZoActivity): DlcFragment? = find(activity.supportFragmentManager)

    /** The root view of the card's open dialog that shows [text]. */
    private fun dialogText(card: Fragment, text: String): View? = card.childFragmentManager.fragments
        .mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView ?: it.view }
        .firstOrNull { texts(it).contains(text) }

    /** Clicks the view that shows [text], or the nearest one above it that takes clicks. */
    private fun tap(root: View, text: String) {
        // first throws NoSuchElementException when no TextView shows exactly this text, which
        // fails the test at this point.
        var view: View? = views(root).first { it is TextView && it.text.toString() == text }
        // The loop climbs parents until one has a click listener, and ends at null if no ancestor
        // takes clicks.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // When no clickable ancestor exists, the !! throws, so a dead label fails the test instead
        // of being skipped silently.
        view!!.performClick()
    }

    /**
     * The result is the first fragment of type F in the depth-first order from all, or null if
     * there is none.
     */
    private inline fun <reified F : Fragment> find(fm: FragmentManager): F? = all(fm).filterIsInstance<F>().firstOrNull()

    /**
     * Each fragment is followed by everything in its child manager, recursively, so the list is
     * depth-first with parents before their children.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * The result is the root followed by all its descendants, depth-first; a view that is not a
     * ViewGroup contributes only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Buttons also count, since Button extends TextView, so button labels appear among the texts.
     */
    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
