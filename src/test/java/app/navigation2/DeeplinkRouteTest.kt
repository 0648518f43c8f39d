/*
 * Checks a deep link's route through the auth-gated coordinator chain and the web-link
 * coordinator, using a stub sign-in server, staging auth endpoints and two Cicerone instances. The
 * root and bottom-navigation routers each get a recording navigator, so every command they issue
 * lands in a list the tests read. The auth service, deferrer and handler share one preferences
 * file and one parser. The first test needs a fixed order: process without a session, initialise
 * the deferrer, store a guest token, notify, and process again.
 */
package app.navigation2

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthEndpoints
import app.auth2.MineZoAuthService
import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.bottomnav.OnlineTab
import app.deeplink.DeeplinkManager
import app.deeplink.DlcListLink
import app.deeplink.LiveLink
import app.deeplink.UrlLink
import app.navigation.intent.AppUriIntent
import com.appsflyer.AppsFlyerLib
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import commands.BackToCommand
import config.Environment2
import deeplinks.CompositeLinkParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import navigation.CoordinatorList
import navigation.NavRouter
import navigation.recordingRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.signin.SignInServer
import testing.RecordingLogger

/** A deep link's way from its text through the coordinator chain to the routers. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkRouteTest {
    /**
     * The stub server is started per test instance and stopped in tearDown; the auth service
     * reaches it through server.client().
     */
    private val server = SignInServer.start()
    /**
     * The auth service and the deferrer read and write this same "auth" preferences file.
     */
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("auth", Context.MODE_PRIVATE)
    /**
     * The trailing lambda throws if invoked, so any path that calls it fails the test.
     */
    private val auth = MineZoAuthService(prefs, AuthEndpoints(Environment2.Staging), server.client(), Dispatchers.IO) { error("unused") }
    private val parser = CompositeLinkParser(DlcListLink.Parser(strict = false), LiveLink.LiveParser())
    private val logger = RecordingLogger()
    /**
     * The activity supplier throws, so any route that needs an activity fails the test instead of
     * passing quietly.
     */
    private val deferrer = DeeplinkManager(auth, prefs, false, parser, { error("no activity") }, AppsFlyerLib.getInstance(), logger)
    private val root = Cicerone.create(NavRouter())
    private val bottom = Cicerone.create(NavRouter())
    /**
     * Each recorder must be set up before the chain is used, or commands sent to its router would
     * be queued and never reach a list.
     */
    private val rootCommands = recording(root)
    private val bottomCommands = recording(bottom)
    /**
     * The chain holds one handler, which gets both routers, the auth service and the deferrer that
     * parks links until sign-in.
     */
    private val chain = CoordinatorList(AuthGatedDeeplinkHandler(root.router, bottom.router, auth, deferrer))

    /**
     * Installs a navigator that appends every applied command to a fresh list and returns that
     * list, so tests see commands in issue order.
     */
    private fun recording(cicerone: Cicerone<NavRouter>): MutableList<Command> = mutableListOf<Command>().also { seen ->
        cicerone.getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) {
                seen += commands
            }
        })
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun `the audio guides link opens the Online tab once the user has skipped sign-in, and waits before`() = runBlocking {
        val link = parser.parse("eventapp://af/deeplink/dlcs")!!
        assertTrue(chain.process(link))
        // Runs anything posted to the main looper, so a delayed command would show up before the
        // emptiness check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rootCommands.isEmpty() && bottomCommands.isEmpty())

        deferrer.init()
        // Nothing is handed out before authentication, even after init.
        assertNull(deferrer.get())
        // Fetches a guest token from the stub server, stores it, and only then notifies, so the
        // deferrer sees a stored session.
        auth.storeGuestJwt(auth.fetchGuestJwt().getOrThrow())
        auth.notifyAuthenticated()
        assertSame(DlcListLink, deferrer.get())
        // The parked link is handed out once; a second get returns null.
        assertNull(deferrer.get())

        assertTrue(chain.process(link))
        shadowOf(Looper.getMainLooper()).idle()
        // With a session the root router replaces its screen with the bottom-nav host and the
        // bottom router switches to the Online tab in a single command.
        assertEquals(BottomNavTab.screenKey, (rootCommands.last() as Replace).screen.screenKey)
        assertSame(OnlineTab, (bottomCommands.single() as BackToCommand).screen)
    }

    @Test
    fun `a link of the web site opens its page on the feed tab and in the browser, in-app links pass on`() {
        val tabCommands = mutableListOf<Command>()
        // The coordinator gets a third, recording router for the tab's own stack, plus the share
        // and site host names.
        val web = WebLinkCoordinator(root.router, bottom.router, recordingRouter(tabCommands), auth, "share.example", "site.example")
        // An in-app scheme link is not claimed, so a chain can pass it to the next coordinator.
        assertFalse(web.process(parser.parse("eventapp://af/deeplink/dlcs")!!))

        // A link on the site host selects the Feed tab, forwards the tab router to the event
        // screen and forwards the root router to a browser intent whose data is the unchanged URL.
        assertTrue(web.process(UrlLink.Parser().parse("https://site.example/events/5")!!))
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(FeedTab, (bottomCommands.single() as BackToCommand).screen)
        assertEquals("feed_event", (tabCommands.single() as Forward).screen.screenKey)
        val browser = (rootCommands.last() as Forward).screen as AppUriIntent
        assertEquals("https://site.example/events/5", browser.toIntent(ApplicationProvider.getApplicationContext()).dataString)
    }
}
