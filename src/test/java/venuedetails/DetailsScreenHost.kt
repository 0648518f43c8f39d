package venuedetails

import analytics4.AnalyticsProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.auth2.SelectAccountUi
import app.session.EnvironmentEndpoints
import com.github.terrakok.cicerone.Command
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import navigation.SuspendingConsumer
import navigation.closeScreen
import navigation.recordingRouter
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import ru.dortavo.mtsliveapp.R
import stubs.graphql.GraphQlServer
import testing.goOnline
import testing.startAppModules

/**
 * Hosts a details page in a test as the app joins it: the app's modules against the GraphQL
 * stand-in, with what the app's shell hands its screens (routers whose commands land in
 * [commands], the account picker's navigator, the navigation events' consumer, the SSO analytics).
 */
class DetailsScreenHost {
    val commands = mutableListOf<Command>()
    private val server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java)
    private val activity by lazy { screen.also { it.get().setTheme(R.style.AppTheme) }.setup().get() }

    val koin: Koin by lazy {
        goOnline(activity)
        // As the app starts them, with a new install's guest JWT.
        startAppModules(activity.applicationContext).also {
            it.loadModules(listOf(app.di4.appModules, module {
                single(named(NavLevel.Root)) { recordingRouter(commands) }
                single(named(NavLevel.Tab)) { recordingRouter(commands) }
                single<Navigator>(named<SelectAccountUi>()) { object : Navigator() { override fun handle(event: NavEvent) = false } }
                single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
                single<AnalyticsProvider> { object : AnalyticsProvider { override fun trackSsoState(ssoState: String, redirectUrl: String?) = Unit } }
            }))
        }
    }

    /** Shows the fragment that [screen] makes (once Koin runs) as the activity's content, in place of what it showed. */
    fun show(screen: () -> Fragment) {
        koin
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, screen()).commitNow()
    }

    fun close() {
        screen.closeScreen()
        stopKoin()
        server.stop()
        System.clearProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY)
    }
}
