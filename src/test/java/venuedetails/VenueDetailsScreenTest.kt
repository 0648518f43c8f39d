package venuedetails

import analytics4.AnalyticsProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.auth2.SelectAccountUi
import app.session.EnvironmentEndpoints
import com.github.terrakok.cicerone.Command
import di2.AppModules
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import navigation.SuspendingConsumer
import navigation.closeScreen
import navigation.recordingRouter
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R
import stubs.graphql.GraphQlServer
import stubs.signin.SsoStandIn
import testing.goOnline
import venuedata.SimpleVenue

/** The venue page opened from its key as the app joins it (its module among the app's), against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class VenueDetailsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }
    private val commands = mutableListOf<Command>()
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java)

    @After
    fun tearDown() {
        screen.closeScreen()
        stopKoin()
        server.stop()
        System.clearProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY)
    }

    @Test
    fun `the venue's page shows the venue and its events, and the repertoire tab lists them`() {
        val activity = screen.also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        goOnline(activity)
        // The app's modules and what the app's shell hands its screens: the routers, the account
        // picker's navigator, the navigation events' consumer, the SSO analytics.
        SsoStandIn.initialize(activity.applicationContext)
        val koin = startKoin { androidContext(activity.applicationContext); modules(AppModules.all()) }.koin
        koin.loadModules(listOf(app.di4.appModules, module {
            single(named(NavLevel.Root)) { recordingRouter(commands) }
            single(named(NavLevel.Tab)) { recordingRouter(commands) }
            single<Navigator>(named<SelectAccountUi>()) { object : Navigator() { override fun handle(event: NavEvent) = false } }
            single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
            single<AnalyticsProvider> { object : AnalyticsProvider { override fun trackSsoState(ssoState: String, redirectUrl: String?) = Unit } }
        }))

        val fragment = VenueDetailsScreen(SimpleVenue(10, "Grand Concert Hall", "", "1 Tverskaya St"))
            .createFragment(androidx.fragment.app.FragmentFactory())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        compose.waitUntil(30_000) { compose.onAllNodesWithText("Репертуар").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Grand Concert Hall").onFirst().assertExists()
        compose.onAllNodesWithText("Репертуар").onFirst().performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Symphony Night").fetchSemanticsNodes().isNotEmpty() }
    }
}
