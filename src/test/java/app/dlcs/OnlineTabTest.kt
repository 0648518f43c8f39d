/*
 * Starts Koin with the app's Apollo, repository and DLC feature modules against a local GraphQL
 * server. Test bindings record router commands, reported analytics events and logged errors in
 * this class's lists. showList first fetches the guides directly through GetDlcsInteractor, so the
 * expected titles come from the same server. It then mounts VenueDlcRoute's fragment and settles
 * until the list holds one row per guide plus a leading placeholder row. The tests then tap a row,
 * or hide and show the fragment, and settle until the recorded commands or events match.
 */
package app.dlcs

import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import testing.RecordingLogger
import testing.addContent
import testing.restartWorkManager
import analytics.DebugLogger
import analytics.ParamsProvider
import analytics.ProfileReporter
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.data.di.apolloModule
import app.data.di.repositoryModule
import app.data.repo.GraphQlRepositoriesTest.Companion.jwt
import app.data.repo.GraphQlRepositoriesTest.TestAuth
import app.events2.DlcPurchaseEvent
import app.session.EnvironmentEndpoints
import app.ui.screen.ItemBinding
import app.ui.screen.ScreenBinding
import auth.AuthService
import com.github.terrakok.cicerone.Command
import commands.BackToCommand
import config.Environment2
import dlc2.DlcScreenKey
import eventbus.LifecycleAwareEventBus
import items.ItemSource
import kotlinx.coroutines.runBlocking
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.SuspendingConsumer
import navigation.recordingRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import settings.AppConfig
import stubs.graphql.GraphQlServer
import testing.themedActivity
import tracking.InAppEventsTracker

/** The Online tab: its first screen lists the stand-in's audio guides, and a tapped guide opens on the tab router. */
@RunWith(RobolectricTestRunner::class)
class OnlineTabTest {
    /**
     * A new server for each test instance. showList hands its URL to the app through the
     * GRAPHQL_URL_PROPERTY system property before Koin starts.
     */
    private val server = GraphQlServer.start()
    /**
     * Receives the tab router's commands; a tap must produce exactly one BackToCommand.
     */
    private val commands = mutableListOf<Command>()
    /**
     * Receives every event reported through ProfileReporter, for the purchase and screen-shown
     * assertions.
     */
    private val reported = mutableListOf<ParamsProvider>()
    private val errors = mutableListOf<Throwable>()

    @After
    fun tearDown() {
        // Clears the WorkManager instance set for this test, so the next test can set its own.
        WorkManagerImpl.setDelegate(null)
        stopRepositories(server)
    }

    /** The Online tab's list over the stand-in's guides, once its rows show; returns the guides and the fragment. */
    private fun showList(): Pair<List<app.content.Dlc>, VenueDlcFragment> {
        System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, server.url)
        val activity = themedActivity()
        val context = activity.applicationContext
        val tabRouter = recordingRouter(commands)
        // The executor runs each task on the calling thread, so any work the app enqueues finishes
        // before the enqueuing call returns.
        restartWorkManager(context) { setExecutor { it.run() } }
        val koin = startKoin {
            androidContext(context)
            modules(apolloModule, repositoryModule, dlcsFeatureModule, module {
                single<AppConfig> { EnvironmentEndpoints(Environment2.Production) }
                single<AuthService> { TestAuth { jwt("user-1") } }
                single { LifecycleAwareEventBus() }
                single<SharedPreferences> { context.getSharedPreferences("test", Context.MODE_PRIVATE) }
                // An empty A/B test list.
                single<ItemSource> { object : ItemSource { override fun items() = emptyList<app.abtest.AbTest>() } }
                single<DebugLogger> {
                    // The errors that the app logs land here, and settle's message prints them if
                    // its condition never holds.
                    RecordingLogger(errors)
                }
                single<ProfileReporter> {
                    object : ProfileReporter {
                        override fun reportEvent(event: ParamsProvider) { reported += event }
                        override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) = Unit
                    }
                }
                single<InAppEventsTracker> { object : InAppEventsTracker { override fun trackEvent(event: tracking.AnalyticsEvent) = Unit } }
                single { WorkManager.getInstance(context) }
                // A factory, so each get builds a new interactor from three dependencies resolved
                // from this graph.
                factory { GetDlcsInteractor(get(), get(), get()) }
                // The fragment's tab router is the recording one, which is how a tap's navigation
                // reaches commands.
                single(named(NavLevel.Tab)) { tabRouter }
                single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
            })
        }.koin
        // Loads the guides for no venue before the screen opens; this gives the expected row count
        // and titles.
        val guides = runBlocking { koin.get<GetDlcsInteractor>()(null) }
        assertTrue(guides.isNotEmpty())

        val route = VenueDlcRoute()
        val fragment = route.createFragment(FragmentFactory())
        activity.addContent(fragment, route.screenKey)
        val list = ScreenBinding.bind(fragment.requireView()).recyclerView
        // The rows come once StartRequested has loaded the list: the placeholder row, then a row a guide.
        navigation.settle({ "errors: $errors" }) { list.childCount == guides.size + 1 }
        return guides to fragment
    }

    @Test
    fun theListShowsTheGuidesAndATapOpensOne() {
        val (guides, fragment) = showList()
        val list = ScreenBinding.bind(fragment.requireView()).recyclerView
        // Row 0 is the placeholder, so guide titles are read from rows 1 up to the guide count.
        val titles = (1..guides.size).map { ItemBinding.bind(list.getChildAt(it)).titleView.text.toString() }
        assertEquals(guides.map { it.title }, titles)

        // Row 1 is the first guide.
        list.getChildAt(1).performClick()
        navigation.settle({ "errors: $errors" }) { commands.isNotEmpty() }
        // The tap routes with a BackToCommand to a DLC screen and also reports a DlcPurchaseEvent.
        assertTrue((commands.single() as BackToCommand).screen is DlcScreenKey)
        assertTrue(reported.any { it is DlcPurchaseEvent })
    }

    @Test
    fun theListIsReportedShownWhenItShowsAgainNotWhenHidden() {
        val (_, fragment) = showList()
        // Counts reports of the DlcsScreen event, compared by reference.
        val shown = { reported.count { it === app.events2.ScreenEvent5.DlcsScreen } }
        val manager = fragment.parentFragmentManager
        // commitNow applies the hide at once. After settling, no DlcsScreen event has been
        // reported, so neither the first display nor the hide counts.
        manager.beginTransaction().hide(fragment).commitNow()
        navigation.settle { true }
        assertEquals(0, shown())
        // Showing the fragment again reports the screen exactly once.
        manager.beginTransaction().show(fragment).commitNow()
        navigation.settle({ "errors: $errors" }) { shown() == 1 }
    }
}
