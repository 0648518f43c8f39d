package testing

import analytics4.AnalyticsProvider
import androidx.appcompat.app.AppCompatActivity
import app.auth2.SelectAccountUi
import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import app.deeplink.Deeplink
import app.deeplink.DeeplinkDeferrer
import app.feed.ToggleEventLikeInteractor
import app.session.EnvironmentEndpoints
import auth.AuthService
import com.github.terrakok.cicerone.Command
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import navigation.SuspendingConsumer
import navigation.recordingRouter
import org.koin.core.qualifier.named
import org.koin.dsl.module
import stubs.graphql.GraphQlServer

/**
 * A signed-in user, online, who has liked event 1002 ("Hamlet"), in the app's modules as MineZoApp
 * starts them against the GraphQL stand-in. Supplied beside them: the SSO SDK its initializer
 * starts, the shared interactors' module, and what the shell hands its tabs (the routers, which
 * record into [commands], the host's navigator, the deep link store) and the SSO analytics.
 */
class SignedInLiker(activity: AppCompatActivity, user: String) {
    val commands = mutableListOf<Command>()
    private val server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }

    init {
        val koin = startAppModules(activity.applicationContext)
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
        goOnline(activity)
        val payload = """{"sub":"$user","customer_role":"customer","customer_profile_id":"$user"}"""
        koin.get<AuthService>().saveToken(testing.jwt(payload))
        runBlocking { koin.get<ToggleEventLikeInteractor>().toggleLike(1002, false).first() }
    }

    fun close() {
        stopRepositories(server)
    }
}
