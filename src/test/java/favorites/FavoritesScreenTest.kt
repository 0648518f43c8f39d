package favorites

import analytics4.AnalyticsProvider
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentFactory
import auth.AuthService
import app.auth2.SelectAccountUi
import app.deeplink.Deeplink
import app.deeplink.DeeplinkDeferrer
import app.feed.ToggleEventLikeInteractor
import app.session.EnvironmentEndpoints
import com.github.terrakok.cicerone.Command
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import navigation.SuspendingConsumer
import navigation.recordingRouter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import di2.AppModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.dortavo.mtsliveapp.R
import stubs.signin.SsoStandIn
import stubs.graphql.GraphQlServer
import java.util.Base64

/** The Favourites tab as the app joins it (its module among the app's modules): a signed-in user's liked events against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavoritesScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }
    private val commands = mutableListOf<Command>()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY)
    }

    @Test
    fun `a signed-in user's favourites tab lists the liked events`() {
        // The app's modules as MineZoApp starts them, with the SSO SDK its initializer starts; the
        // shared interactors' module (the likes), which the app's module list doesn't start yet;
        // and what the app's shell provides to its tabs: the routers, the host's navigator, the
        // deep link store; and the SSO analytics that the app's analytics initializer would start.
        SsoStandIn.initialize(activity.applicationContext)
        val koin = startKoin { androidContext(activity.applicationContext); modules(AppModules.all()) }.koin
        koin.loadModules(listOf(app.di4.appModules, module {
            single(named(NavLevel.Bottom)) { recordingRouter(commands) }
            single(named(NavLevel.Tab)) { recordingRouter(commands) }
            single<Navigator>(named<SelectAccountUi>()) { object : Navigator() { override fun handle(event: NavEvent) = false } }
            single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
            single<AnalyticsProvider> { object : AnalyticsProvider { override fun trackSsoState(ssoState: String, redirectUrl: String?) = Unit } }
            single<DeeplinkDeferrer> {
                object : DeeplinkDeferrer {
                    override fun save(deeplink: Deeplink) = Unit
                    override fun init() = Unit
                    override fun get(): Deeplink? = null
                }
            }
        }))
        // The phone is online: its active network reaches the internet.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val payload = Base64.getEncoder().encodeToString("""{"sub":"fav-3","customer_role":"customer","customer_profile_id":"fav-3"}""".toByteArray())
        koin.get<AuthService>().saveToken("e30.$payload.sig")
        runBlocking { koin.get<ToggleEventLikeInteractor>().toggleLike(1002, false).first() }

        val fragment = FavoritesTabFactory.createFragment(FragmentFactory())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The tab's loader spins for ever, so the test clock is moved frame by frame.
        compose.mainClock.autoAdvance = false
        compose.waitUntil(30_000) {
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText("Hamlet").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Избранное").assertExists()
    }

    private val activity by lazy {
        Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
    }
}
