package testing

import android.content.Intent
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import app.session.EnvironmentEndpoints
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import stubs.graphql.GraphQlServer

/**
 * The app started the way a phone starts it (the test says @Config(application = MineZoApp::class)),
 * against the GraphQL stand-in; Koin, the stand-in and the startup initializer are reset after.
 */
class LaunchedApp : ExternalResource() {
    private var server: GraphQlServer? = null

    override fun before() {
        server = GraphQlServer.start().also { System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, it.url) }
    }

    override fun after() {
        reset()
        server?.let { stopRepositories(it) }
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
        }
    }
}
