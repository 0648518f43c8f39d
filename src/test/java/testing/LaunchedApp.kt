package testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.cashback.core.AuthorizationHolder
import app.cashback.core.BadgeHolder
import app.cashback.core.DataComponentHolder
import app.cashback.core.EcoModuleConfig
import app.cashback.core.StreamerHolder
import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import app.session.EnvironmentEndpoints
import org.junit.rules.ExternalResource
import auth.AuthService
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import stubs.graphql.GraphQlServer
import stubs.signin.SignInServer

/**
 * The app started the way a phone starts it (the test says @Config(application = MineZoApp::class)),
 * against the GraphQL stand-in; Koin, the stand-in and the startup initializer are reset after, and the
 * activities the test left open lose their screens, so no recomposer of theirs runs into later tests.
 */
class LaunchedApp : ExternalResource() {
    /** The GraphQL stand-in the app is pointed at. */
    var server: GraphQlServer? = null
        private set
    /** The sign-in stand-in that launchSignedIn started for a session with an SSO access token, stopped after. */
    internal var signIn: SignInServer? = null
    private val opened = mutableListOf<FragmentActivity>()
    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) { if (activity is FragmentActivity) opened += activity }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) { opened.remove(activity) }
    }

    override fun before() {
        server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }
        // The guest JWT that a new install gets from the identity API (not started here): the GraphQL
        // client sends nothing without a JWT, it signs the user out.
        GlobalContext.getOrNull()?.get<AuthService>()?.saveToken(guestJwt())
        ApplicationProvider.getApplicationContext<Application>().registerActivityLifecycleCallbacks(tracker)
    }

    override fun after() {
        ApplicationProvider.getApplicationContext<Application>().unregisterActivityLifecycleCallbacks(tracker)
        opened.toList().forEach { removeFragments(it); it.finish() }
        opened.clear()
        idle()
        reset()
        server?.let { stopRepositories(it) }
        signIn?.stop()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A later launch: the first one (which shows the onboarding dialog) is made and closed before. */
    fun relaunch(): MineZoActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MineZoActivity::class.java)
        Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().also { idle() }.close()
        return Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().get().also { idle() }
    }

    companion object {
        /** Koin and AppInitializer's static instance (with the initializers it ran) dropped: a new process starts without them. */
        fun reset() {
            stopKoin()
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            // The cashback SDK's holders (process-wide objects) with the components, clients and view models they built.
            fun clear(holder: Any, vararg fields: String) = fields.forEach { holder.javaClass.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
            clear(EcoModuleConfig, "coreComponent")
            clear(DataComponentHolder, "networkComponent", "innerTokenComponent", "accessTokenRepository", "innerTokenRepository", "balanceRepository")
            clear(BadgeHolder, "badgeComponent", "badgeViewModel")
            AuthorizationHolder.reset()
            StreamerHolder.reset()
        }
    }
}
