/*
 * Builds the guide's info screen from DlcScreen, with dlcModule and test bindings in Koin. The
 * root NavRouter comes from a Cicerone whose navigator records every command, and ProfileReporter
 * records every event. The fragment is added to a themed activity, and the looper is idled before
 * its views are read through ContentBinding. Clicks on the action button and the icon are then
 * checked against the recorded commands and analytics events.
 */
package dlc3

import analytics.ParamsProvider
import analytics.ProfileReporter
import androidx.test.core.app.ApplicationProvider
import app.binding.content.ContentBinding
import app.event.EntityEvent
import app.events2.ScreenEvent5
import app.events2.StartListeningDlcEvent
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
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
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.features.virtualtour.VirtualTourDlcItem
import testing.addContent
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class DlcScreenTest {
    /**
     * The Koin root binding hands out this Cicerone's router, so the screen's navigation commands
     * reach the navigator set in the test.
     */
    private val root = Cicerone.create(NavRouter())
    /**
     * Holds every command the navigator receives, in order.
     */
    private val commands = mutableListOf<Command>()
    private val reported = mutableListOf<ParamsProvider>()

    @After
    fun tearDown() = stopKoin()

    /**
     * The manifest has an empty parts list and default part settings; its id matches the screen's
     * dlc-7.
     */
    private val manifest = EntityEvent("1", "dlc", "dlc-7", EntityEvent.EventData(null, emptyList(), EntityEvent.PartSettings(), null, null))

    /** The audio guide's info card shows its texts; start opens the tour on the root router, close goes back. */
    @Test
    fun infoCardShowsTheGuideAndStartOpensTheTour() {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(dlcModule, module {
                // The factory returns the same root.router on each resolve, so every injection
                // shares one router.
                factory<NavRouter>(named(NavLevel.Root)) { root.router }
                single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
                single<ProfileReporter> {
                    object : ProfileReporter {
                        override fun reportEvent(event: ParamsProvider) { reported += event }
                        override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) = Unit
                    }
                }
            })
        }
        // Cicerone holds commands until a navigator is set, so this must happen before any click.
        root.getNavigatorHolder().setNavigator(object : com.github.terrakok.cicerone.Navigator {
            override fun applyCommands(commands: Array<out Command>) { this@DlcScreenTest.commands += commands }
        })
        val activity = themedActivity()
        // The fourth and fifth arguments are the texts asserted below as the title and the
        // subtitle.
        val screen = DlcScreen("dlc-7", "customer-1", "Старый город", "Прогулка по центру", "Два часа пешком", null, manifest)
        val fragment = screen.createFragment(activity.supportFragmentManager.fragmentFactory)
        activity.addContent(fragment, screen.screenKey())
        // Idling lets the fragment finish creating its view and report its screen event before
        // anything is read.
        ShadowLooper.idleMainLooper()

        val binding = ContentBinding.bind(fragment.requireView())
        assertEquals("Прогулка по центру", binding.titleText.text.toString())
        assertEquals("Два часа пешком", binding.subtitleText.text.toString())
        // single() also asserts that opening the screen reports exactly one event.
        assertTrue(reported.single() is ScreenEvent5.DlcDetailScreenEvent)

        binding.actionButton.performClick()
        ShadowLooper.idleMainLooper()
        // single() proves the start click issued exactly one command, a Forward to the tour.
        assertTrue((commands.single() as Forward).screen is VirtualTourDlcItem)
        assertTrue(reported.last() is StartListeningDlcEvent)

        binding.iconView.performClick()
        ShadowLooper.idleMainLooper()
        // The icon click adds a Back after the Forward.
        assertTrue(commands.last() is Back)
    }
}
