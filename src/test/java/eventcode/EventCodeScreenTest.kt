package eventcode

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.bottomnav.MyOrdersTab
import com.appsflyer.AppsFlyerLib
import customerevent.CustomerEventFragment
import databinding.EventCodeBinding
import navigation.NavLevel
import navigation.NavRouter
import navigation.settle
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dortavo.mtsliveapp.lib.MineZoApp
import testing.LaunchedApp
import testing.launchSignedIn

/**
 * The event-code entry, opened over the bar as the services list's event-code card opens it: four
 * characters go to the backend as an invitation code; a code it doesn't know shows its message under
 * the boxes, a known one opens its customer event in the tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class EventCodeScreenTest {
    @get:Rule
    val app = LaunchedApp()

    /** The AppsFlyer stand-in is one instance for the whole run: the code this test entered isn't left for later tests. */
    @After
    fun forgetTrackedEvents() = AppsFlyerLib.getInstance().events.clear()

    @Test
    fun anUnknownCodeShowsTheBackendsMessageAndAKnownOneOpensItsCustomerEvent() {
        val activity = app.launchSignedIn("u-event-code")
        GlobalContext.get().get<NavRouter>(named(NavLevel.Bottom)).backToScreen(screen = MyOrdersTab)
        app.idle()
        GlobalContext.get().get<NavRouter>(named(NavLevel.Root)).navigateTo(FragmentRequest())
        var screen: EventCodeBinding? = null
        settle({ "no code entry" }) {
            screen = find<NavigationFragment>(activity.supportFragmentManager)?.view?.let(EventCodeBinding::bind)
            screen != null
        }
        val codeEntry = screen!!

        codeEntry.eventCodeField.setText("zzzz")
        settle({ "error line: ${codeEntry.invalidCodeText.text}" }) {
            codeEntry.invalidCodeText.visibility == View.VISIBLE && codeEntry.invalidCodeText.text.toString() == "Invitation code not found"
        }

        codeEntry.eventCodeField.setText("hm24")
        settle({ "screens: ${all(activity.supportFragmentManager).map { it::class.simpleName }}" }) {
            find<CustomerEventFragment>(activity.supportFragmentManager) != null &&
                find<NavigationFragment>(activity.supportFragmentManager) == null
        }
    }

    private inline fun <reified F : Fragment> find(fm: FragmentManager): F? = all(fm).filterIsInstance<F>().firstOrNull()

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
