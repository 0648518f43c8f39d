/*
 * Shows WebDetailScreen's fragment in a themed activity, using the package's Koin module plus test
 * bindings. It then checks the title bar, the URL the web view loaded, back navigation and the
 * offline card. The tab router records its commands into commands. The online flag decides what
 * the test NetworkService reports, so each test sets it before calling open.
 */
package app.di2

import android.view.View
import androidx.fragment.app.FragmentFactory
import app.auth2.authorizedUrls
import app.deeplink.LinkParser
import app.deeplink.MainSiteUrl
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Command
import feed2.FeedAuth
import navbar.NavBarBinding
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.recordingRouter
import navigation.settle
import navigation.SuspendingConsumer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.NetworkService
import ru.dortavo.mtsliveapp.R
import testing.addContent
import testing.themedActivity

/** The web page screen: WebDetailScreen's fragment shows the page under its title, closes through the tab router, and offline shows the no-network card. */
@RunWith(RobolectricTestRunner::class)
class WebDetailScreenTest {
    private val commands = mutableListOf<Command>()
    private var online = true

    /**
     * Koin is started inside open(), so it is stopped after each test so that the next test can
     * start it again.
     */
    @After
    fun tearDown() = stopKoin()

    private fun open(url: String): NavBarBinding {
        val activity = themedActivity()
        val tabRouter = recordingRouter(commands)
        startKoin {
            androidContext(activity.applicationContext)
            modules(module, module {
                single<NetworkService> {
                    object : NetworkService {
                        /**
                         * isOnline is fixed to true. Only hasInternetCapability follows the online
                         * flag, and it reads the flag on every access.
                         */
                        override var isOnline = true
                        override val hasInternetCapability get() = online
                    }
                }
                // Authorized URLs are built over an auth source whose lambda returns null.
                single { authorizedUrls(FeedAuth { null }) }
                single<LinkParser<*>> { MainSiteUrl.Parser() }
                // The root router is a plain NavRouter. Only the tab router records commands,
                // because the back press is expected to reach it.
                single(named(NavLevel.Root)) { NavRouter() }
                single(named(NavLevel.Tab)) { tabRouter }
                single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
            })
        }
        val fragment = WebDetailScreen(url, title = "Правила").createFragment(FragmentFactory())
        activity.addContent(fragment)
        settle { true }
        return NavBarBinding.bind(fragment.requireView())
    }

    @Test
    fun `the page opens under its title and back closes it on the tab router`() {
        val binding = open("https://site.example/rules")
        settle { shadowOf(binding.webView).lastLoadedUrl == "https://site.example/rules" }
        assertEquals("Правила", binding.navBar.title)
        // While online, the toolbar that holds the no-network card stays hidden.
        assertEquals(View.GONE, binding.toolbar.root.visibility)
        binding.navBar.findViewById<View>(R.id.backButton).performClick()
        settle { commands.isNotEmpty() }
        assertTrue(commands.single() is Back)
    }

    @Test
    fun `offline the no-network card shows instead of the page`() {
        // This is set before open, so the service reports no internet from the very first check.
        online = false
        val binding = open("https://site.example/rules")
        settle { binding.toolbar.root.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.webView.visibility)
    }
}
